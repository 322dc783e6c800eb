/*
 * Presenter base that holds its view weakly, so a destroyed view can be collected, and gathers Rx
 * subscriptions into one CompositeDisposable. Both subscribe methods create that container on
 * demand, unsubscribe disposes and drops it, and detachView clears the view reference before
 * unsubscribing.
 */
package app.mvp;

import com.jess.arms.utils.Preconditions;

import java.lang.ref.WeakReference;

import log.Logger2;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {
    public WeakReference<T> viewRef;
    public CompositeDisposable subscriptions;


    /**
     * 检查subscriptions是否为空，并subscriptions添加订阅回调
     */
    public void subscribe(Observable<?> observable, DisposableObserver subscriber) {
        // Created lazily, so a presenter that never subscribes allocates nothing, and a fresh
        // container replaces one dropped by unsubscribe.
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
            Logger2.log("BasePresenter", "\u6dfb\u52a0\u4e86:" + subscriptions.hashCode());
        }
        CompositeDisposable set = subscriptions;

        // Upstream work runs on the IO pool while the subscriber's callbacks arrive on the Android
        // main thread.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber);
        // The subscriber must also be a Disposable; adding it lets unsubscribe() dispose it.
        set.add((Disposable) subscriber);
    }

    /**
     * 检查subscriptions是否为空，并subscriptions添加订阅回调
     */
    public void subscribeIo(Observable<?> observable, DisposableObserver subscriber) {

        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
            Logger2.log("BasePresenter", "\u6dfb\u52a0\u4e86:" + subscriptions.hashCode());
        }
        CompositeDisposable set = subscriptions;
        // Unlike subscribe, both scheduling calls use the same Schedulers.io() scheduler.
        observable.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(subscriber);
        set.add((Disposable) subscriber);
    }


    public BasePresenter(T mvpView) {
        // A null view fails here, so viewRef is non-null from construction until detachView clears
        // it.
        Preconditions.checkNotNull(mvpView, "%s cannot be null", MvpView.class.getName());
        viewRef = new WeakReference<T>(mvpView);
        Logger2.log("BasePresenter", "BasePresenter:" + viewRef);

    }


    @Override
    public void attachView(T mvpView) {
        // Wraps a view only when none is held, that is after detachView; while a reference exists,
        // a different view passed here is ignored.
        if (viewRef == null) {
            viewRef = new WeakReference<T>(mvpView);
        }
        Logger2.log("BasePresenter", "attachView:" + viewRef);
    }

    /**
     * Get the attached view.
     *
     * @return
     */
    public T getView() {
        Logger2.log("BasePresenter", "getView:" + viewRef);
        // Null both after detachView and once the view has been garbage collected, so callers
        // check the result before use.
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void detachView() {
        viewRef.clear();
        viewRef = null;

        unsubscribe();
        Logger2.log("BasePresenter", "detachView:" + viewRef);
    }

    /**
     * 取消订阅关系
     */
    public void unsubscribe() {
        if (subscriptions != null) {
            Logger2.log("BasePresenter", "\u79fb\u9664\u4e86:" + subscriptions.hashCode());
            // clear() disposes every subscriber added so far; nulling the field makes the next
            // subscribe start a new container.
            subscriptions.clear();
            subscriptions = null;
        }
    }

}
