/*
 * Sends template requests through the DeclarationService obtained from the shared ServiceFactory
 * and reports each outcome to the ProfileView held by the base presenter. createTemplate2 issues a
 * single create call and turns the reply's result string into a true or false report.
 * updateTemplate chains a modify call and a create call so that they run one after the other, and
 * it clears the view only once both have finished.
 */
package app.presenter;

import com.calritra.workspace.app.api.DeclarationService;
import com.calritra.workspace.bean.DeclarationTemplateInfo;
import com.calritra.workspace.bean.request.CreateDeclarationTemplateRequest;
import com.calritra.workspace.bean.response.ResponseResult;

import app.contract.DownloadView;
import app.contract.ProfileView;
import app.mvp.BasePresenter;
import io.reactivex.observers.DisposableObserver;
import app.observer.BaseObserver;
import log.Logger2;
import io.reactivex.Observable;
import network.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class CreateTemplatePresenter extends BasePresenter<ProfileView> implements DownloadView {
    public ServiceFactory serviceFactory;

    public CreateTemplatePresenter(ServiceFactory serviceFactory, ProfileView view) {
        super(view);
        this.serviceFactory = serviceFactory;
    }

    public void createTemplate2(CreateDeclarationTemplateRequest request) {

        // Only a result exactly equal to "success" counts as success; any other value, including
        // null, is reported as false with no data, while failures reported to onError go to the
        // toast instead.
        subscribe(serviceFactory.getService(DeclarationService.class).createTemplate(request), new BaseObserver<ResponseResult>(getView()) {

            @Override
            public void onSuccess(ResponseResult item) {
                Logger2.print("BaseObserver", "成功:" + item.toString());

                if ("success".equals(item.getResult())) {
                    getView().setProfileData(true, null);
                } else {
                    getView().setProfileData(false, null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.print("BaseObserver", "失败:" + errorMsg);
                getView().showProfileToast(errorMsg);
            }
        });
    }

    public void updateTemplate(CreateDeclarationTemplateRequest request , DeclarationTemplateInfo tempInfo, String templateId) {
        Map<String, String> map = new HashMap<>();
        map.put("templateid", templateId);
        // Observable.concat subscribes to createTemplate only after modtemplate completes, so the
        // new template is never created if the modtemplate request fails; that failure ends the
        // chain in onError.
        map.put("active", "0");
        // 先停用旧模板，再创建新模板
        subscribe(Observable.concat(
                serviceFactory.getService(DeclarationService.class)
                        .modtemplate(map),
                serviceFactory.getService(DeclarationService.class)
                        .createTemplate(request)), new DisposableObserver<ResponseResult>() {
            // Called once per reply, first for the modtemplate reply and then for the
            // createTemplate reply; each reply is only logged, not inspected.
            @Override
            public void onNext(ResponseResult o) {
                Logger2.log("BasePresenter", "onNext  o:" + o);
            }

            // Reached only after both requests have completed without an error, whatever result
            // strings they returned.
            @Override
            public void onComplete() {
                Logger2.log("BasePresenter","onComplete  ");
                getView().clearProfile();
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log("BasePresenter", "onError  e:" + e.getMessage());
                getView().showProfileError(e.getMessage());
            }
        });
    }
}
