/*
 * Profile view: toast, error, clear, and data passed as a plain Object.
 */
package app.contract;

import app.mvp.MvpView;

public interface ProfileView extends MvpView {
    void showProfileToast(String message);

    void showProfileError(String cmd);

    void setProfileData(boolean isRequest, Object o);

    void clearProfile();
}
