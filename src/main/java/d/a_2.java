package d;

import android.os.Build;
import android.os.Bundle;

import l0.n_2;
import l0.p_2;
import l0.q_2;

public class a_2 {
    public final Object a;

    public a_2() {
        this.a = Build.VERSION.SDK_INT >= 26 ? new q_2(this) : new p_2(this);
    }

    public n_2 a(int hostViewId) {
        return null;
    }

    public n_2 b(int virtualViewId) {
        return null;
    }

    public boolean c(int virtualViewId, int action, android.os.Bundle arguments) {
        return false;
    }

    public a_2(Object impl) {
        this.a = impl;
    }
}
