package l0;

import d.a_2;

// The API 26+ provider; a_2 offers nothing for extra data, so it adds nothing to p_2.
public class q_2 extends p_2 {
    public q_2(a_2 compat) {
        super(compat);
    }
}
