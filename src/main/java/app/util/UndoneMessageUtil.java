package app.util;

import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.UndoneMessage;

import app.database.SipDatabaseHelper;

/**
 * Keeps the messages whose send has not completed in the undone table, so that MainActivity can
 * clean them up after a restart. A message is added before it goes out and removed once the
 * server has answered (either way).
 */
public class UndoneMessageUtil {

    public static boolean addUndoneMessage(MessageInfo messageInfo) {
        SipDatabaseHelper helper = SipDatabaseHelper.getInstance();
        if (messageInfo == null || helper == null) {
            return false;
        }
        return helper.saveUndoneMessage(toUndone(messageInfo));
    }

    public static boolean removeUndoneMessage(MessageInfo messageInfo) {
        SipDatabaseHelper helper = SipDatabaseHelper.getInstance();
        if (messageInfo == null || helper == null) {
            return false;
        }
        return helper.removeUndoneMessage(toUndone(messageInfo));
    }

    private static UndoneMessage toUndone(MessageInfo messageInfo) {
        UndoneMessage undoneMessage = new UndoneMessage();
        undoneMessage.setComeMessage(messageInfo.isComeMessage());
        undoneMessage.setMessageId(messageInfo.getMessageId());
        if (NumberUtils.isNumber(messageInfo.getMessageSessionId())) {
            undoneMessage.setMessageSessionId(Integer.parseInt(messageInfo.getMessageSessionId()));
        }
        undoneMessage.setMessageSessionTime("" + messageInfo.getMessageSessionTime());
        undoneMessage.setLocalPath(messageInfo.getLocalPath());
        return undoneMessage;
    }
}
