/*
 * View contract with one callback that receives an AttachmentSelection to show.
 */
package app.contract;

import app.mvp.MvpView;
import event.AttachmentSelection;

public interface EventView extends MvpView {

    void showEvent(AttachmentSelection selection);
}
