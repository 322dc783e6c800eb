/*
 * Presenter bound to MessageStatusView that declares no calls beyond MvpPresenter's.
 */
package app.contract;

import app.mvp.MvpPresenter;

public interface ReadStatusPresenter extends MvpPresenter<MessageStatusView> {

}
