/*
 * The message home screen, loaded lazily on first show. It sets up the list, shows the account
 * line and counters, and loads sessions from the local database on a worker thread, handing the
 * result back to the UI thread. Row actions open, delete, pin or unpin a session. Pinning changes
 * go to the server and then trigger a reload. App events after the first load refresh the parts
 * they concern. sessions is the list the adapter shows, and it is changed only on the UI thread.
 */
package com.calritra.workspace.UI.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.esllib.Execute.CreateTopSessionExecute;
import com.calritra.esllib.Execute.DelTopSessionExecute;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.CreateGroupActivity;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.SearchContactActivity;
import com.calritra.workspace.UI.activity.coworker.ApproveNotifyMessageActivity;
import com.calritra.workspace.UI.activity.coworker.CoworkerFlowActivity;
import com.calritra.workspace.UI.activity.ding.DingDisplayActivity;
import com.calritra.workspace.UI.activity.notice.NoticeNotifyMessageActivity;
import com.calritra.workspace.UI.activity.task.TaskListActivity;
import com.calritra.workspace.UI.activity.task.TaskNotifyMessageActivity;
import com.calritra.workspace.UI.activity.work.SystemNotifyMessageActivity;
import com.calritra.workspace.UI.adapter.MessageListAdapter;
import com.calritra.workspace.bean.MessageSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.SipDatabaseHelper;
import app.esl.listener.MessageHelper;
import app.fragment.BaseLazyFragment;
import app.group.Scc30;
import app.util.AccountUtil;
import app.util.TimeFormatter;
import app.util.ToastUtils;
import log.Logger2;

/**
 * 消息主页面: the account line (with a warning bar while not logged in), the counters of pending
 * dings, tasks and approvals, and the conversation list of the account. A session opens its chat;
 * the fixed notify sessions open their inbox.
 */
public class MessageFragment extends BaseLazyFragment {

    /**
     * Tag for this fragment's log lines.
     */
    public static final String TAG = "MessageFragment";

    @BindView(R.id.versionUpdate)
    public ImageView mVersionUpdate;
    @BindView(R.id.fragmentMessageTitleCoin1)
    public ImageView mFragmentMessageTitleCoin1;
    @BindView(R.id.fragmentMessageTitleCoin2)
    public ImageView mFragmentMessageTitleCoin2;
    @BindView(R.id.messageRecycler)
    public RecyclerView mMessageRecycler;
    @BindView(R.id.accountName)
    public TextView mAccountName;
    @BindView(R.id.warnLayout)
    public RelativeLayout mWarnLayout;
    @BindView(R.id.warnText)
    public TextView mWarnText;
    @BindView(R.id.dingUnconfirm)
    public TextView mDingUnconfirm;
    @BindView(R.id.taskUnconfirm)
    public TextView mTaskUnconfirm;
    @BindView(R.id.approveUnconfirm)
    public TextView mApproveUnconfirm;

    /**
     * Created in setupRecycler; null until lazyLoad has run.
     */
    public MessageListAdapter adapter;
    /**
     * The same instance is handed to the adapter, so it is changed in place and never replaced.
     */
    public List<MessageSession> sessions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Nothing is built here; all set-up waits for lazyLoad.
     */
    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
    }

    /**
     * Runs the first time the fragment becomes visible. Views are bound by then, so the recycler
     * is set up before the loaders that fill it.
     */
    @Override
    public void lazyLoad() {
        Logger2.log("MainActivityFragment", "消息界面:");
        // The version update icon is always hidden here.
        mVersionUpdate.setVisibility(View.GONE);
        setupRecycler();
        showAccount();
        showCounts();
        loadSessions();
    }

    public final void setupRecycler() {
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter shares the sessions list, so notifyDataSetChanged after any change to it
        // redraws the rows.
        adapter = new MessageListAdapter(R.layout.item_message_session, sessions);
        mMessageRecycler.setAdapter(adapter);
        adapter.setOnItemActionListener(new MessageListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // A click can refer to a row that a reload has already removed, so out-of-range
                // positions are ignored.
                if (position < 0 || position >= sessions.size()) {
                    return;
                }
                openSession(sessions.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onTopAction(int type, int pos, int toTop) {
                if (pos < 0 || pos >= sessions.size()) {
                    return;
                }
                // Type 1 deletes the session; any other type toggles pinning.
                if (type == 1) {
                    deleteSession(sessions.get(pos));
                } else {
                    // toTop 0 or less means the row is not pinned, so it gets pinned (top true); a
                    // positive value unpins it.
                    updateTopSession(toTop <= 0, sessions.get(pos));
                }
            }
        });
    }

    /**
     * The fixed type 3 sessions are the notify inboxes; every other session is a chat.
     */
    public final void openSession(MessageSession session) {
        if (getContext() == null) {
            return;
        }
        // Type 3 sessions are dispatched on their id; a type 3 id that matches none of the four
        // opens nothing.
        if (session.getMessageSessionType() == 3) {
            String id = session.getMessageSessionId();
            if ("2147483646".equals(id)) {
                SystemNotifyMessageActivity.start(getContext());
            } else if ("2147483645".equals(id)) {
                ApproveNotifyMessageActivity.start(getContext());
            } else if ("2147483644".equals(id)) {
                TaskNotifyMessageActivity.start(getContext());
            } else if ("2147483643".equals(id)) {
                NoticeNotifyMessageActivity.launch(getContext());
            }
            // Returns here so a notify session never falls through to the chat screen.
            return;
        }
        ChatActivity.startChatActivity(getContext(), session);
    }

    /**
     * Reads the account's sessions and their unread counters off the main thread, then shows them
     * sorted (pinned first, then newest).
     */
    public final void loadSessions() {
        // The account mark is read on the calling thread, while the context is still available.
        final String mark = AccountUtil.getUniqueMark(getContext());
        new Thread() {
            @Override
            public void run() {
                // Runs on a new thread because it reads the database; the list may be null.
                final List<MessageSession> list = SipDatabaseHelper.getInstance().getMessageSessions(mark);
                if (list != null) {
                    for (MessageSession session : list) {
                        // Each session's unread count is looked up by account mark, session id and
                        // session type.
                        session.setUnreadMessage(SipDatabaseHelper.getInstance().getUnreadMessage(mark,
                                session.getMessageSessionId(), session.getMessageSessionType()));
                        session.setMessageSessionTimeString(TimeFormatter.formatRelativeTime(session.getMessageSessionTime()));
                    }
                    // Sorting uses MessageSession's own ordering, after the unread counts and
                    // times are filled in.
                    Collections.sort(list);
                }
                // If the fragment has been detached, there is no activity to post to, so the
                // result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The views may have been unbound while the thread ran.
                        if (adapter == null || mMessageRecycler == null) {
                            return;
                        }
                        // The list is replaced in full on the UI thread, so the adapter never sees
                        // a half-updated list.
                        sessions.clear();
                        if (list != null) {
                            sessions.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * Deletes the session locally: the database row, the unread counter entry for it, and the row
     * on screen. No server request is sent.
     */
    public final void deleteSession(MessageSession session) {
        SipDatabaseHelper.getInstance().deleteMessageSession(session);
        SipDatabaseHelper.getInstance().saveUnreadCount(session.getUniqueMark(), session.getMessageSessionId(),
                session.getMessageSessionType());
        // Removes the session by equality with the instance taken from the list.
        sessions.remove(session);
        adapter.notifyDataSetChanged();
    }

    /**
     * top true pins the session on the server, false unpins it; the list is reloaded either way.
     */
    public final void updateTopSession(boolean top, final MessageSession session) {
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // Without an online login, a toast asks the user to log in and nothing changes.
        if (userCfg == null || !userCfg.isOnline()) {
            ToastUtils.show(getContext(), getString(R.string.login_first));
            return;
        }
        if (top) {
            // The session id must parse as a decimal int; otherwise parseInt throws
            // NumberFormatException before any request is sent.
            EslEngine.getInstance().sendRequest(new CreateTopSessionExecute(userCfg.getSccid(),
                    Integer.parseInt(session.getMessageSessionId()), session.getMessageSessionType()) {
                @Override
                public void onFail() {
                    Logger2.info(TAG, "置顶失败");
                }

                @Override
                public void onSuccess(Scc30.createtopSessionAck ack) {
                    // On success the pin time, the server's topid and show level 1 are stored with
                    // the session before the list is reloaded and re-sorted.
                    session.setStickyTime(System.currentTimeMillis());
                    session.setTopid(ack.getTopid());
                    session.setShowLevel(1);
                    MessageHelper.mergeMessageSession(session);
                    loadSessions();
                }
            });
        } else {
            // Unpinning uses the topid saved when the session was pinned.
            EslEngine.getInstance().sendRequest(new DelTopSessionExecute(session.getTopid()) {
                @Override
                public void onFail() {
                    Logger2.info(TAG, "取消置顶失败");
                }

                @Override
                public void onSuccess(Scc30.deltopSessionAck ack) {
                    // Resets the three pin fields to their unpinned values: topid 0, show level 0,
                    // pin time 0.
                    session.setTopid(0);
                    session.setShowLevel(0);
                    session.setStickyTime(0L);
                    MessageHelper.mergeMessageSession(session);
                    loadSessions();
                }
            });
        }
    }

    /**
     * The login's display name; the warning bar shows while the account is not online.
     */
    public final void showAccount() {
        if (mAccountName == null) {
            return;
        }
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        mAccountName.setText(userCfg == null ? "" : "" + userCfg.getDisplayname());
        // No login counts as offline, so the warning bar shows.
        boolean online = userCfg != null && userCfg.isOnline();
        mWarnLayout.setVisibility(online ? View.GONE : View.VISIBLE);
        mWarnText.setText(getString(R.string.offline));
    }

    /**
     * The counts MainPresenter stores: pending dings, to-do tasks and approvals.
     */
    public final void showCounts() {
        // All three counters are read on a worker thread and shown together on the UI thread.
        new Thread() {
            @Override
            public void run() {
                final int ding = SipDatabaseHelper.getInstance().getPendingCount();
                final int task = SipDatabaseHelper.getInstance().getWorkCount();
                final int approve = SipDatabaseHelper.getInstance().getUnreadCountValue();
                // If the fragment has been detached, the counts are dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCount(mDingUnconfirm, ding);
                        showCount(mTaskUnconfirm, task);
                        showCount(mApproveUnconfirm, approve);
                    }
                });
            }
        }.start();
    }

    public final void showCount(TextView view, int count) {
        if (view == null) {
            return;
        }
        // Values above 99 are capped; for example 150 shows "99+", and 0 hides the badge.
        view.setText(count > 99 ? "99+" : "" + count);
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches a click by view id: search, create group, own profile, and the ding, task and
     * approval-flow screens.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragmentMessageTitleCoin1:
                startActivity(new Intent(getContext(), SearchContactActivity.class));
                break;
            case R.id.fragmentMessageTitleCoin2:
                startActivity(new Intent(getContext(), CreateGroupActivity.class));
                break;
            // The profile opens only when a login exists.
            case R.id.accountName: {
                LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                if (userCfg != null) {
                    MemberInfoActivity3.launchWithLogin(getContext(), MemberInfoActivity3.class, userCfg);
                }
                break;
            }
            case R.id.layoutAddressEmail:
                startActivity(new Intent(getContext(), DingDisplayActivity.class));
                break;
            case R.id.layoutCheckwork:
                startActivity(new Intent(getContext(), TaskListActivity.class));
                break;
            case R.id.layoutFence:
                startActivity(new Intent(getContext(), CoworkerFlowActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int what, Object obj) {
        // The superclass handles the event first; this fragment then refreshes only what the event
        // concerns.
        super.onEvent(what, obj);
        // Events are ignored until the first load has set up the views.
        if (firstLoad) {
            return;
        }
        // Events 1 and 2 refresh the account line and the sessions; 10, 11 and 36 refresh the
        // sessions; 60, 65 and 66 refresh the counters. Other events are ignored.
        switch (what) {
            case 1:
            case 2:
                showAccount();
                loadSessions();
                break;
            case 10:
            case 11:
            case 36:
                loadSessions();
                break;
            case 60:
            case 65:
            case 66:
                showCounts();
                break;
            default:
                break;
        }
    }
}
