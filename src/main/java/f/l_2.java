package f;

import androidx.appcompat.app.AppCompatActivity;

public class l_2 extends AppCompatActivity {
}
