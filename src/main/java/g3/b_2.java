package g3;

import a.o_2;

import android.content.Intent;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public abstract class b_2 {
    public abstract Object O1(Intent intent, int resultCode);

    public abstract Intent R(o_2 context, Intent input);

    public static LifecycleCoroutineScope Z0(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
