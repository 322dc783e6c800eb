package app.mvp;

import td.b_2;

public final class MvpFragmentInjector<T extends MvpPresenter> implements b_2<MvpFragment<T>> {

  /**
   * Sets the presenter field directly, without a null check or attaching it.
   */
  public static <T extends MvpPresenter> void injectPresenter(MvpFragment<T> instance, T presenter) {
    instance.presenter = presenter;
  }
}
