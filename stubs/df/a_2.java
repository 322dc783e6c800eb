/*
 * Part of the small working replacement for MagicIndicator (not served): CommonNavigatorAdapter
 * under the letter names the app calls it by (df.a_2): a() = getCount, a(Context, int) =
 * getTitleView, a(Context) = getIndicator.
 */
package df;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class a_2 extends CommonNavigatorAdapter {

    public abstract int a();

    public abstract d_2 a(Context context, int index);

    public abstract c_2 a(Context context);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return (IPagerTitleView) a(context, index);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return (IPagerIndicator) a(context);
    }
}
