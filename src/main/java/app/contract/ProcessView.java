/*
 * View contract that shows or updates a process notice built from sender, content, title and an
 * int type, and shows a result as a file path and name.
 */
package app.contract;

import app.mvp.MvpView;

public interface ProcessView extends MvpView {
    void showProcessNotice(String sender,
                           String content,
                           String title,
                           int type);

    void updateProcessNotice(String sender,
                             String content,
                             String title,
                             int type);

    void showProcessResult(String path, String fileName);
}
