package app.contract;

import app.mvp.MvpPresenter;

/**
 * Bound to UserDetailView: loads one user's details by sccid.
 */
public interface UserDetailPresenterContract extends MvpPresenter<UserDetailView> {

    void loadUserDetail(String sccid);
}
