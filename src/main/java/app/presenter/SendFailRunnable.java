/*
 * Marks a failed message as not sent on the attached view, passing the request's notify flag; it
 * is posted to the UI thread.
 */
package app.presenter;

public class SendFailRunnable implements Runnable {
    public final SendMessageExecute execute;

    public SendFailRunnable(SendMessageExecute execute) {
        this.execute = execute;
    }

    @Override
    public void run() {
        if (execute.presenter.getView() != null) {
            execute.presenter.getView().setMessageStatus(execute.message, false, execute.notify);
        }
    }
}
