/*
 * Empty abstract base that adds nothing to MvpFragment.
 */
package app.base;

import app.mvp.MvpFragment;

public abstract class BaseFragment3 extends MvpFragment {

}
