package a;

import androidx.activity.ComponentActivity;

public class o_2 extends ComponentActivity {
}
