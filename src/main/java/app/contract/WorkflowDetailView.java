/*
 * View contract for a workflow detail screen: toast, warning and notice strings, an approval list,
 * a WorkflowResult DataBean, a template DataBean, and attachments by tag. One large
 * showWorkflowDetail call delivers the screen's scalar fields together with three WorkflowInfo
 * lists and the node list.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.ApprolistResult;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.WorkflowInfo;
import com.calritra.workspace.bean.WorkflowInfoNode;
import com.calritra.workspace.bean.response.TemplateInfoResult;
import com.calritra.workspace.bean.response.WorkflowResult;

import java.util.List;

public interface WorkflowDetailView extends MvpView {
    void showWorkflowToast(String message);

    void showWorkflowWarning(String message);

    void showWorkflowNotice(String message);

    void showApprovalList(boolean isRequest, List<ApprolistResult.DataBean> list);

    void showWorkflowResult(WorkflowResult.DataBean dataBean);

    /**
     * Thirteen positional parameters, seven of them int, and three lists of the same
     * List<WorkflowInfo> type, so a misordered call still compiles; keep arguments in the declared
     * order.
     */
    void showWorkflowDetail(int type,
                            int titleId,
                            int senderId,
                            int removed,
                            boolean bottom,
                            List<WorkflowInfo> workflowInfoList,
                            List<WorkflowInfo> workflowInfoList2,
                            List<WorkflowInfo> workflowInfoList3,
                            int flagNum,
                            String latestTime,
                            int count,
                            int expense,
                            List<WorkflowInfoNode> workflowInfoNodeList);

    void showTemplateDetail(boolean isRequest, TemplateInfoResult.DataBean templateInfo);

    void showWorkflowAttachment(boolean isRequest, String tag, FileSystem fileSystem);
}
