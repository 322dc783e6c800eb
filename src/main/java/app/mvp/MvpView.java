/*
 * Contract for MVP views; MvpFragment forwards both calls to its host.
 */
package app.mvp;

public interface MvpView {

    void detachView();

    void onHide();
}
