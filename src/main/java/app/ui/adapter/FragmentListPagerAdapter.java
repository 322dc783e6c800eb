/*
 * Serves a fixed, caller-owned list of fragments as pager pages: the page count is the list size,
 * and each page index maps straight to the same list index.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {


    /**
     * The caller's list is stored as passed, not copied, and a null list yields zero pages.
     */
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        if(fragments != null && i < fragments.size()){
            return fragments.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
