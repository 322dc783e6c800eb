/*
 * View contract that exposes the displayed MessageInfo list through getMessages. A presenter can
 * show it with a sceneType, insert with a remote flag, add, replace, or remove entries by index.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public interface MessageView extends MvpView {
    List<MessageInfo> getMessages();

    void showMessages(List<MessageInfo> records, int sceneType);

    void insertMessage(MessageInfo record, boolean remote);

    void removeMessageAt(int index);

    void deleteMessageAt(int index);

    void addMessage(MessageInfo record);

    void replaceMessages(List<MessageInfo> records);
}
