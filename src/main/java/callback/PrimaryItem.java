/*
 * LoadSir state callback whose view comes from a fixed layout resource id.
 */
package callback;

import com.kingja.loadsir.callback.Callback;

public class PrimaryItem extends Callback {

    @Override
    public int onCreateView() {
        return 2131493023;

    }
}
