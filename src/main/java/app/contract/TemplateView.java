/*
 * View contract for templates: four one-string channels (warning, toast, hint, notice) plus an
 * error string, and a single TemplateInfoResult DataBean or a list of TemplateinfoBean entries,
 * each with isRequest. Notification-style calls cover the message, title, items keyed by senderId
 * with an int type, a read flag per ID, and an enabled switch.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.TemplateInfoResult;
import com.calritra.workspace.bean.response.TemplateResponseResult;

import java.util.List;

public interface TemplateView extends MvpView {
    void showTemplateWarning(String message);

    void showTemplateToast(String message);

    void showTemplateHint(String message);

    void showTemplateNotice(String message);

    void showTemplateInfo(boolean isRequest, TemplateInfoResult.DataBean templateInfo);

    void showTemplateError(String message);

    void showTemplateMessage(String content);

    void showTemplateTitle(String sender, String content);

    void showTemplateItem(String senderId, String content, String title, int type);

    void updateTemplateItem(String senderId, String content, String title, int type);

    void setTemplateFlag(boolean needGoToRead, String id);

    void setTemplateEnabled(boolean enabled, String errorMessage);

    void showTemplateList(boolean isRequest, List<TemplateResponseResult.DataBean.TemplateinfoBean> info);
}
