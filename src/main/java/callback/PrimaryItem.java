package callback;

import q8.a_2;

public class PrimaryItem extends a_2 {

    @Override
    public int e() {
        // Returns a fixed resource id; each item class uses its own.
        return 2131493023;

    }
}
