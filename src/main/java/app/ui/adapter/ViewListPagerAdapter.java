/*
 * Serves a caller-owned list of ready-made views as ViewPager pages. A view is added to the
 * container when its page is instantiated and removed when it is destroyed. The view itself is the
 * key object the pager tracks.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    public List<View> views;

    public ViewListPagerAdapter(List<View> views){
        this.views = views;
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough here because instantiateItem returns the view itself as the
        // key.
        return view == o;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager)container).addView(views.get(position),0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }
}
