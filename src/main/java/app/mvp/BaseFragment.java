/*
 * Fragment base whose onEvent(code, data) hook does nothing unless overridden.
 */
package app.mvp;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment  {

    public void onEvent(int code, Object data) {
    }
}
