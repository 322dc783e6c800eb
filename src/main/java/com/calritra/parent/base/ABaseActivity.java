package com.calritra.parent.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.mvp.BaseFragment;

import java.util.List;

public abstract class ABaseActivity extends AppCompatActivity {

    /**
     * Only top-level fragments of the support manager are reached; child fragments and fragments
     * not derived from BaseFragment get nothing.
     */
    public void dispatchEventToFragments(int action, Object param) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // An activity with no fragments simply ignores the event.
        if (fragmentList == null) {
            return ;
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onEvent(action, param);
            }
        }
    }

    public String getDebugName(){
        return this.toString();
    }

}
