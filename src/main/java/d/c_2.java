package d;

import a.o_2;

import android.content.Intent;

public final class c_2 extends g3.b_2 {
    public c_2() {}

    @Override
    public Object O1(Intent intent, int i) {
        return new c.b_2(intent, i);
    }

    @Override
    public Intent R(o_2 context, Intent intent) {
        return intent;
    }

    public c_2(int i) {}
}
