/*
 * Applies one single-session history page to the view when ClickUtils.post runs it, using the
 * offset its SessionLoader was started with.
 */
package app.presenter;

import java.util.List;

public class SessionLoadTask implements Runnable {
    private final SessionLoader loader;
    /**
     * Handed to the view as it is; it may be null.
     */
    private final List messages;

    public SessionLoadTask(SessionLoader loader, List messages) {
        this.loader = loader;
        this.messages = messages;
    }

    @Override
    public void run() {
        // Offset 0 replaces the view's list. Other offsets append with state 1 for a non-empty
        // page and 0 for an empty or null one.
        if (loader.offset == 0) {
            if (loader.presenter.getView() != null) {
                loader.presenter.getView().replaceMessages(messages);
            }
        } else {
            int state = 1;
            if (messages == null || messages.size() == 0) {
                state = 0;
            }
            if (loader.presenter.getView() != null) {
                loader.presenter.getView().showMessages(messages, state);
            }
        }
    }
}
