/*
 * Despite the View suffix, this extends MvpPresenter with BaseTaskView as its view type. It adds
 * teardown, an editability query, a loading toggle, and a task detail call taking status, tag,
 * sender, flags, type and endTime.
 */
package app.contract;

import app.mvp.MvpPresenter;

public interface TaskDetailView extends MvpPresenter<BaseTaskView> {

    void onDestroy();

    boolean isEditable();

    void setLoading(boolean active);

    void showTaskDetail(int status,
                        String tag,
                        String sender,
                        boolean visible,
                        boolean needFollow,
                        int type,
                        long endTime);
}
