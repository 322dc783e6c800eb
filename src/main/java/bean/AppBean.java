package bean;

/**
 * One entry of the chat's "more" panel: its id (the position the click handler switches on), its
 * icon and its name.
 */
public class AppBean {

    private final int id;
    private final int icon;
    private final String funcName;

    public AppBean(int id, int icon, String funcName) {
        this.id = id;
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
