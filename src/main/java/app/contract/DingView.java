/*
 * View contract for a single ding: error, toast and warning strings, an attached file identified
 * by tag, and three list-display calls that share one long parameter list. showDingList carries
 * the sender list, three member lists, server and sender identifiers, the read count, the status,
 * a local file ID and an index. The WithCount and update variants add notReadCount as their last
 * argument.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.DingMember;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.response.DingBySccIdResult;

import java.util.List;

public interface DingView extends MvpView {
    void showDingError(String errMsg);

    void showDingToast(String message);

    void showDingWarning(String message);

    void showDingFile(boolean isRequest, String tag, FileSystem fileSystem);

    /**
     * Arguments are positional and many share a type: three booleans, three List<DingMember>,
     * three Strings and three ints. Swapping content and senderHead, for example, still compiles,
     * so keep each call in the declared order.
     */
    void showDingList(boolean isRequest,
                      List<DingBySccIdResult.DataBean> senderList,
                      boolean tag,
                      boolean lastRead,
                      List<DingMember> content,
                      String serveId,
                      String senderSccId,
                      int readCount,
                      int status,
                      List<DingMember> senderHead,
                      List<DingMember> membersBitmapHashMap,
                      String localFileId,
                      int index);

    void showDingListWithCount(boolean isRequest,
                               List<DingBySccIdResult.DataBean> senderList,
                               boolean tag,
                               boolean lastRead,
                               List<DingMember> content,
                               String serveId,
                               String senderSccId,
                               int readCount,
                               int status,
                               List<DingMember> senderHead,
                               List<DingMember> membersBitmapHashMap,
                               String localFileId,
                               int index,
                               int notReadCount);

    /**
     * Declares the same fourteen parameters, in the same order, as showDingListWithCount, so a
     * call to either takes identical arguments.
     */
    void updateDingList(boolean isRequest,
                        List<DingBySccIdResult.DataBean> senderList,
                        boolean tag,
                        boolean lastRead,
                        List<DingMember> content,
                        String serveId,
                        String senderSccId,
                        int readCount,
                        int status,
                        List<DingMember> senderHead,
                        List<DingMember> membersBitmapHashMap,
                        String localFileId,
                        int index,
                        int notReadCount);
}
