/*
 * Presenter bound to ApplyListView; loadApplies takes an owner and a type.
 */
package app.contract;

import app.mvp.MvpPresenter;

public interface ApplyListPresenter extends MvpPresenter<ApplyListView> {
    void loadApplies(String owner, String type);
}
