package event;

/**
 * Posted (sticky) when a system notification arrives; the main screen opens the inbox for it.
 */
public class SystemNotifyEvent {
}
