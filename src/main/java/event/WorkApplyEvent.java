/*
 * Carries an app id string and an int type; the constructor takes the type first, then the id.
 */
package event;

public class WorkApplyEvent {
    public String appId;
    public int type;

    public WorkApplyEvent(int type, String appid) {
        this.type = type;
        this.appId = appid;
    }

    public String getAppId() {
        return appId;
    }

    public int getType() {
        return type;
    }

    /**
     * Prints the type first, then the id without quotes.
     */
    @Override
    public String toString() {
        return "WorkApplyEvent{" +
                "type=" + type +
                ", appid=" + appId +
                '}';
    }
}
