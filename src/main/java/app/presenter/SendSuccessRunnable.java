/*
 * Posted to the UI thread after a confirmed send. When the view is attached, it marks the given
 * message as sent, passing the request's notify flag.
 */
package app.presenter;

import com.calritra.workspace.bean.MessageInfo;

public class SendSuccessRunnable implements Runnable {
    public final SendMessageExecute execute;
    public final MessageInfo message;

    public SendSuccessRunnable(SendMessageExecute execute, MessageInfo messageInfo) {
        this.execute = execute;
        this.message = messageInfo;
    }

    @Override
    public void run() {
        if (execute.presenter.getView() != null) {
            execute.presenter.getView().setMessageStatus(message, true, execute.notify);
        }
    }
}
