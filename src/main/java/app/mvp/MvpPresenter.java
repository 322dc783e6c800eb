package app.mvp;

/**
 * Presenter contract: attach a view, then detach when that view is destroyed.
 */
public interface MvpPresenter<T extends MvpView> {

    /**
     * Set or attach the view to this presenter
     */
    void attachView(T mvpView);

    /**
     * Will be called if the view has been destroyed.
     */
    void detachView();


}
