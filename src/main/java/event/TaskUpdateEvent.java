/*
 * Carries a task id and an integer type as public fields with getters, and a toString that prints
 * both.
 */
package event;

public class TaskUpdateEvent {
    public String taskId;
    public int type;

    public TaskUpdateEvent(String taskId, int type) {
        this.taskId = taskId;
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // A null taskId is printed as "null" by string concatenation, so this method never throws.
        return "TaskUpdateEvent{" +
                "taskId=" + taskId +
                ", type=" + type +
                '}';
    }
}
