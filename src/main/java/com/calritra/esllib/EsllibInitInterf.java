/*
 * Declares the callbacks an app implements to learn when library setup finishes, how socket
 * connection and account login went, and whether the network is available.
 */
package com.calritra.esllib;

import android.content.Context;

public interface  EsllibInitInterf {

    void onComplete(Context context, boolean isSuccess);
    void socketConnect(boolean isSucc, boolean isForced);
    void socketConnectError();
    void accountLogin(LoginUserCfg loginUserCfg, boolean isLoginSuccess, boolean isUserClick);
    void networkUnavailable(boolean isSuccess);


}
