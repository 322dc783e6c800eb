/*
 * Wraps pjsua2's AccountConfig with the four registration values kept as plain fields, since only
 * these travel through the Parcel; the constructor derives the SIP URIs from them, so a parcelled
 * copy rebuilds the same id and registrar.
 */
package cn.valdario.phone.sipAPI.internal;

import android.os.Parcel;
import android.os.Parcelable;

import org.pjsip.pjsua2.AccountConfig;

/**
 * pjsua2 account config built from registrar host, port, user name and password: the id URI is
 * sip:user@server:port and REGISTER goes to sip:server:port. Parcelable for the service binder.
 */
public class AccountCfg extends AccountConfig implements Parcelable {
    public String server;
    public int serverPort;
    public String username;
    public String password;

    public AccountCfg(String server, int serverPort, String username, String password) {
        this.server = server;
        this.serverPort = serverPort;
        this.username = username;
        this.password = password;
        // Example: server pbx, port 5060, user 1001 give id sip:1001@pbx:5060 and registrar
        // sip:pbx:5060.
        setIdUri("sip:" + username + "@" + server + ":" + serverPort);
        getRegConfig().setRegistrarUri("sip:" + server + ":" + serverPort);
    }

    public String getServer() {
        return server;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in createFromParcel: server, port, username,
        // password.
        dest.writeString(server);
        dest.writeInt(serverPort);
        dest.writeString(username);
        dest.writeString(password);
    }

    /**
     * Any other AccountConfig setting applied after construction is not parcelled, so the copy
     * made here does not have it.
     */
    public static final Parcelable.Creator<AccountCfg> CREATOR = new Parcelable.Creator<AccountCfg>() {
        public AccountCfg createFromParcel(Parcel in) {
            return new AccountCfg(in.readString(), in.readInt(), in.readString(), in.readString());
        }

        public AccountCfg[] newArray(int size) {
            return new AccountCfg[size];
        }
    };

    @Override
    public String toString() {
        // Leaves the password out of the text.
        return "AccountCfg{" + username + "@" + server + ":" + serverPort + "}";
    }
}
