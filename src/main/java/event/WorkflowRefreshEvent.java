/*
 * Carries a workflow id and an integer type as public fields with getters, and a toString that
 * prints both.
 */
package event;

public class WorkflowRefreshEvent {
    public String workId;
    public int type;

    public WorkflowRefreshEvent(String workId, int type) {
        this.workId = workId;
        this.type = type;
    }

    public String getWorkId() {
        return workId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // A null workId is printed as "null", so building this string cannot fail on a missing id.
        return "WorkflowRefreshEvent{" +
                "workId=" + workId +
                ", type=" + type +
                '}';
    }
}
