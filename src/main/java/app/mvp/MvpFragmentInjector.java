/*
 * Static helper that assigns a presenter into an MvpFragment's presenter field.
 */
package app.mvp;

public final class MvpFragmentInjector<T extends MvpPresenter> {

  public static <T extends MvpPresenter> void injectPresenter(MvpFragment<T> instance, T presenter) {
    instance.presenter = presenter;
  }
}
