/*
 * Static helper that assigns a presenter straight into a BaseActivity's public presenter field.
 */
package app.mvp;

import com.calritra.parent.base.BaseActivity;

public final class BaseActivityInjector<T extends MvpPresenter> {

  public static <T extends MvpPresenter> void injectPresenter(BaseActivity<T> instance, T presenter) {
    instance.presenter = presenter;
  }
}
