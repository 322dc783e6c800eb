package app.contract;

import app.mvp.MvpPresenter;

/**
 * Bound to ProgressView: loads the counts of the things still to do (dings, approvals, tasks,
 * notices) for the main screen.
 */
public interface MainPresenterContract extends MvpPresenter<ProgressView> {

    void loadTodoCounts();
}
