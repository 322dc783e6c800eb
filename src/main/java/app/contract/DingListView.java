/*
 * View contract for lists of ding results: the presenter passes both the extracted DataBean list
 * and the whole DingBySccIdResult, optionally with an extra boolean flag, and can also push toast
 * or error strings.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.DingBySccIdResult;

import java.util.List;

public interface DingListView extends MvpView {
    void showDingResult(boolean isDing,
                        List<DingBySccIdResult.DataBean> data,
                        DingBySccIdResult dingBySccIdResult);

    void showDingResultWithFlag(boolean isRequest,
                                List<DingBySccIdResult.DataBean> dataList,
                                DingBySccIdResult dingBySccIdResult,
                                boolean flag);

    void showDingListToast(String not_support);

    void showDingListError(String cmdCreateDing);
}
