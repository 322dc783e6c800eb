/*
 * View contract that receives either an error message or one declaration template with an
 * isRequest flag.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.DeclarationTemplateInfo;

public interface DeclarationView extends MvpView {
    void showDeclarationError(String errMsg);

    void showDeclarationTemplate(boolean isRequest, DeclarationTemplateInfo info);
}
