/*
 * View contract for coworkflow data: toast and error strings, plus the response DataBean,
 * delivered either after a save or for detail display and tagged with isRequest.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;

public interface CoworkflowDetailView extends MvpView {
    void showCoworkflowToast(String message);

    void showCoworkflowError(String message);

    void showCoworkflowSaved(boolean isRequest, QueryCoworkflowResponse.DataBean coworkflow);

    void showCoworkflowDetail(boolean isRequest, QueryCoworkflowResponse.DataBean coworkflow);
}
