/*
 * Part of the small working replacement for LoadSir (not served): the state page Callback under
 * the letters the app's callback.PrimaryItem/SecondaryItem/TertiaryItem use: e() = onCreateView
 * (layout id), b(Context, View) = onReloadEvent, c() = getSuccessVisible.
 */
package q8;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;

public abstract class a_2 extends Callback {

    public abstract int e();

    public boolean b(Context context, View view) {
        return false;
    }

    public boolean c() {
        return false;
    }

    @Override
    protected int onCreateView() {
        return e();
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return b(context, view);
    }

    @Override
    public boolean getSuccessVisible() {
        return c();
    }
}
