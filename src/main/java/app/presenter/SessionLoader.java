/*
 * Loads one page of single-session messages from the local database on its own thread and posts it
 * to the view through SessionLoadTask. It reads the presenter's context and view, and
 * SessionLoadTask reads its presenter and offset.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import java.util.List;

import app.contract.MessageView;
import app.database.SipDatabaseHelper;
import app.esl.listener.MessageHelper;
import app.util.AccountUtil;
import app.util.ClickUtils;

public class SessionLoader extends Thread {
    final ChatMessagePresenter presenter;
    final MessageSession session;
    final int offset;

    public SessionLoader(ChatMessagePresenter presenter, MessageSession session1, int offset) {
        this.presenter = presenter;
        this.session = session1;
        this.offset = offset;
    }

    @Override
    public void run() {
        String messageId = session.getMessageSessionId();
        String uniqueMark = AccountUtil.getUniqueMark(presenter.context);
        if (TextUtils.isEmpty(uniqueMark)) {
            return;
        }
        List<MessageInfo> messages1;

        // The stored count for this session is passed to the view's deleteMessageAt before the
        // page is read.
        int remainNumberCount = SipDatabaseHelper.getInstance().getMessageCount(uniqueMark, messageId);
        // The view is gone once the chat has closed; the page then goes nowhere.
        MessageView view = presenter.getView();
        if (view != null) {
            view.deleteMessageAt(remainNumberCount);
        }
        int numPerPage = 30;
        // Up to 30 rows, skipping the first offset ones.
        messages1 = SipDatabaseHelper.getInstance().getMessageInfoList(uniqueMark, messageId, numPerPage, offset);
        // The session id must be numeric, since parseInt throws otherwise and ends the thread.
        // When the contact is found, every row takes its display name.
        DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(messageId));
        if (departmentUser != null && messages1 != null) {
            for (MessageInfo info : messages1) {
                info.setMessageSessionName("" + departmentUser.getDisplayName());
            }
        }

        // 加载更多时延迟一秒
        if (offset != 0) {
            // Paging waits one second before posting; an interrupt is only logged and the load
            // goes on.
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (messages1 != null) {
            MessageHelper.sortMessagesByTime(messages1);
        }

        // The page is sorted by time, or left null, before it is posted.
        ClickUtils.post(new SessionLoadTask(this, messages1));
    }
}
