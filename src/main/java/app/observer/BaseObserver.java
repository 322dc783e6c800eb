package app.observer;

import com.calritra.workspace.app.MyDisposableObserver;

import app.mvp.MvpView;

/**
 * The presenters' observer: MyDisposableObserver (onSuccess / onError(String)) made for the view
 * the result is meant for.
 */
public abstract class BaseObserver<T> extends MyDisposableObserver<T> {

    public final MvpView view;

    public BaseObserver(MvpView view) {
        this.view = view;
    }
}
