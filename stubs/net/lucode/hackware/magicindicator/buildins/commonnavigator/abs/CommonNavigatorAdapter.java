/*
 * Part of a small working replacement for MagicIndicator (com.github.hackware1993:MagicIndicator,
 * not served by any registry), written from the app's calls: a tab strip that shows its titles and
 * follows a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
