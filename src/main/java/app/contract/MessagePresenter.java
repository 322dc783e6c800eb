/*
 * Presenter contract bound to MessageView for a chat session: it loads the initial and later pages
 * of a MessageSession, saves and sends or resends a MessageInfo, sends files by path, tracks
 * whether a session is open, and loads unread counts.
 */
package app.contract;

import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.mvp.MvpPresenter;

public interface MessagePresenter extends MvpPresenter<MessageView> {
    void loadMoreMessages(MessageSession messageSession);

    void saveAndSendMessage(MessageInfo message);

    void resendMessage(MessageInfo message);

    void updateSessionStatus(String messageSessionId, boolean isOpen);

    void loadInitialMessages(MessageSession session);

    void sendFiles(MessageInfo message, List<String> sendFilePath);

    /**
     * Takes concrete ArrayList and HashMap types, unlike sendFiles, so callers holding other
     * implementations must copy first.
     */
    void sendFilesWithSizes(MessageInfo message, ArrayList<String> sendFilePath, HashMap<String, String> sizeMap);

    void loadUnreadCount(String messageSessionId);
}
