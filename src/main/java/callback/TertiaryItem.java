/*
 * LoadSir state callback with a fixed layout resource id that returns true from onReloadEvent on
 * every reload and keeps the inherited success visibility.
 */
package callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;

public class TertiaryItem extends Callback {
    @Override
    public int onCreateView() {
        return 2131493024;
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }

    @Override
    public boolean onReloadEvent(Context context, View convertView) {
        return true;
    }
}
