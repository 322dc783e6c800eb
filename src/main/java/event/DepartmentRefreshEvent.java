package event;

/**
 * Posted when the forward selector closes, so the screens behind it finish or reload.
 */
public class DepartmentRefreshEvent {
}
