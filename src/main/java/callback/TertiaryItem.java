package callback;

import android.content.Context;
import android.view.View;

import q8.a_2;

public class TertiaryItem extends a_2 {
    @Override
    public int e() {
        return 2131493024;
    }

    @Override
    public boolean c() {
        return super.c();
    }

    @Override
    public boolean b(Context context, View convertView) {
        // Always returns true, whatever context and view are passed.
        return true;
    }
}
