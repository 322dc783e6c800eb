package event;

/**
 * A group changed on the server (groupChangePush): the group, the member who made the change,
 * the change type (1 = renamed) and the group's name.
 */
public class ModifyGroupEvent {
    public int groupId;
    public int sccid;
    public int type;
    public String groupName;

    public ModifyGroupEvent(int groupId, int sccid, int type, String groupName) {
        this.groupId = groupId;
        this.sccid = sccid;
        this.type = type;
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getSccid() {
        return sccid;
    }

    public int getType() {
        return type;
    }

    public int getResultType() {
        return type;
    }

    public int getResult() {
        return type;
    }

    public String getGroupName() {
        return groupName;
    }
}
