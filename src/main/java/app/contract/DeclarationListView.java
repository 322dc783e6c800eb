/*
 * View contract that shows a toast string or a list of declaration templates, flagged as a refresh
 * or not.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.DeclarationTemplateInfo;

import java.util.List;

public interface DeclarationListView extends MvpView {
    void showDeclarationToast(String message);

    void showDeclarationList(boolean isRefresh, List<DeclarationTemplateInfo> info);
}
