package app.contract;

import app.mvp.MvpPresenter;

/**
 * Bound to MessageView, whose methods read and edit the shown message list.
 */
public interface MessagePresenter extends MvpPresenter<MessageView> {

}
