/*
 * Loads one user's detail by sccid from SccService and shows the first record of the response; a
 * failed or empty response, or a request error, results in no view call.
 */
package app.presenter;

import com.calritra.workspace.app.api.SccService;
import com.calritra.workspace.bean.response.UserDatailResponse;

import app.contract.UserDetailPresenterContract;
import app.contract.UserDetailView;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import app.observer.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户详情页Presenter
 */
public class UserDetailPresenter extends BasePresenter<UserDetailView> implements UserDetailPresenterContract {

    /**
     * Factory used to create the SccService for each request.
     */
    public ServiceFactory apiFactory;

    public UserDetailPresenter(ServiceFactory apiFactory, UserDetailView view) {
        super(view);
        this.apiFactory = apiFactory;
    }

    @Override
    public void loadUserDetail(String sccid) {
        Map<String, String> map = new HashMap<>();
        // The id is sent as given, with no check for null or numeric form.
        map.put("sccid", sccid);

        subscribe(apiFactory.create(SccService.class).querySccUserDetail(map),
                new BaseObserver<UserDatailResponse>(getView()) {

                    @Override
                    public void onSuccess(UserDatailResponse response) {
                        if (response == null || !"success".equals(response.getResult()))
                            return;

                        List<UserDatailResponse.DataBean> data = response.getData();
                        // Only the first record is shown; any further entries are ignored, and an
                        // empty list shows nothing.
                        if (data != null && data.size() > 0) {
                            UserDatailResponse.DataBean dataBean = data.get(0);
                            if (dataBean != null) {
                                getView().showUserDetail(dataBean);
                            }
                        }
                    }

                    // Errors are swallowed, so the view keeps its previous state.
                    @Override
                    public void onError(String message) {
                        // 用户详情加载失败，静默处理
                    }
                });
    }
}
