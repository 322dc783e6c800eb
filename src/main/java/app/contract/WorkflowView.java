/*
 * View contract that shows a message string, a CoworkflowInfoDecorator with isRequest, and a file
 * attachment identified by tag.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.CoworkflowInfoDecorator;
import com.calritra.workspace.bean.FileSystem;

public interface WorkflowView extends MvpView {
    void showWorkflowMessage(String content);

    void showWorkflowInfo(boolean isRequest, CoworkflowInfoDecorator info);

    void showWorkflowFile(boolean isRequest, String tag, FileSystem fileSystem);

}
