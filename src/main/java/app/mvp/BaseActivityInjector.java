package app.mvp;

import com.calritra.parent.base.BaseActivity;

import td.b_2;

public final class BaseActivityInjector<T extends MvpPresenter> implements b_2<BaseActivity<T>> {

  /**
   * Sets the presenter field directly, without a null check or attaching it.
   */
  public static <T extends MvpPresenter> void injectPresenter(BaseActivity<T> instance, T presenter) {
    instance.presenter = presenter;
  }
}
