package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.UserDatailResponse;

public interface UserDetailView extends MvpView {
    /**
     * Receives the DataBean nested in UserDatailResponse, not the whole response.
     */
    void showUserDetail(UserDatailResponse.DataBean user);
}
