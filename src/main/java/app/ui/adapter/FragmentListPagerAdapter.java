package app.ui.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

import q0.k_2;
import q0.r_2;

public class FragmentListPagerAdapter extends r_2 {


    public List<Fragment> fragments;

    public FragmentListPagerAdapter(k_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int i) {
        // A null list or an index past the end returns null instead of throwing; negative indexes
        // are not checked.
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
