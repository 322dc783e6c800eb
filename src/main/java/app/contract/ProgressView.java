/*
 * Receives progress updates as an int plus a finished flag.
 */
package app.contract;

import app.mvp.MvpView;

public interface ProgressView extends MvpView {

    void updateProgress(boolean isFinished, int progress);
}
