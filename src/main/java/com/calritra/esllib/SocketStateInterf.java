/*
 * Callbacks through which the socket reports state to its owner; ProtocolSocket2 calls
 * socketConnectError on failures and socketConnect to request reconnection.
 */
package com.calritra.esllib;

public interface SocketStateInterf {
    public static final int connect = 0;
    public static final int connecting = 1;
    void networkUnavailable();

    void HeartbeatOutTime();

    void socketConnect(boolean isInitiative, int status);

    void socketConnectError();

    void accountLogin(LoginUserCfg loginUserCfg, boolean isUserClick, int reAuthReason);
}
