/*
 * Wraps a pjsua2 Buddy together with its BuddyConfig and an observer. Native presence changes
 * reach onBuddyState, which passes the buddy to the observer. getStatusText turns the current
 * subscription and presence state into a short label for display.
 */
package cn.valdario.phone.sipAPI;

import android.os.Parcel;
import android.os.Parcelable;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.pjsip_evsub_state;
import org.pjsip.pjsua2.pjsua_buddy_status;

/**
 * 联系人对象
 *
 */
public class SIPBuddy extends Buddy implements Parcelable {
    public BuddyConfig cfg;
    public SIPObserver observer;
    
    public SIPBuddy(BuddyConfig cfg, SIPObserver observer) {
        super();
        this.cfg =cfg;
        this.observer = observer;
    }
    
    @Override
    public void onBuddyState() {
    	// observer must be set here; the Parcel constructor leaves it null.
    	observer.notifyBuddyState(this);
    }
    
    public String getStatusText()
    {
        BuddyInfo bi;
        try {
            // "?" is returned when the native info cannot be read.
            bi = getInfo();
        } catch (Exception e) {
            return "?";
        }

        String status;

        // Without an active presence subscription the text is empty. Otherwise online gives the
        // published status text, or "Online" when that text is blank; offline gives "Offline"; any
        // other status gives "Unknown".
        if (bi.getSubState() == pjsip_evsub_state.PJSIP_EVSUB_STATE_ACTIVE) {
            if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE) {
                status = bi.getPresStatus().getStatusText();
                if (status == null || status.length() == 0)
                    status = "Online";
            } else if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE) {
                status = "Offline";
            } else {
                status = "Unknown";
            }
        } else {
            status = "";
        }
        return status;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    private SIPBuddy(Parcel in){
    	cfg = (BuddyConfig) in.readParcelable(BuddyConfig.class.getClassLoader());
    }

    /**
     * Rebuilds a buddy through the private Parcel constructor, which reads only cfg.
     */
    public static final Parcelable.Creator<SIPBuddy> CREATOR = new Parcelable.Creator<SIPBuddy>() {
        public SIPBuddy createFromParcel(Parcel in) {
            return new SIPBuddy(in);
        }

        public SIPBuddy[] newArray(int size) {
            return new SIPBuddy[size];
        }
    };
    
}
