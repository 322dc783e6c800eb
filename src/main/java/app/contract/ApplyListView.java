/*
 * View contract that receives either a list of apply entries to display or an error message.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.QueryApplyResult;

import java.util.List;

public interface ApplyListView extends MvpView {

    void showApplyList(List<QueryApplyResult.DataBean.WorkapplyinfoBean> remindList);

    void onError(String msg);
}
