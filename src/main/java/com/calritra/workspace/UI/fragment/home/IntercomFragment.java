/*
 * Push-to-talk intercom screen that shows the joined group, starts and stops the intercom flow
 * while the talk button is held, and draws sent and received audio as a waveform. initIntercom,
 * run from lazyLoad, registers groupListener with IntercomHelper and an audio callback with
 * IntercomEngine; onDestroy removes both. Group events trigger a posted reload of IntercomHelper's
 * current group through loadCurrentGroup, setGroupState and updateMembers. Speaker events resolve
 * display names from SipDatabaseHelper on a background thread, then post the text update back.
 * Audio buffers reach playAudio, which starts an AudioWaveThread only while the fragment is both
 * resumed and visible.
 */
package com.calritra.workspace.UI.fragment.home;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.intercom.IntercomGroupListActivity;
import com.calritra.workspace.UI.activity.intercom.IntercomGroupMemberActivity;
import com.calritra.workspace.UI.activity.intercom.IntercomMapActivity;
import com.calritra.workspace.UI.adapter.IntercomGroupAdapter;
import com.calritra.workspace.UI.view.WaveView;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.zxing.R;

import io.kvh.media.amr.intercom.AudioThread;
import io.kvh.media.amr.intercom.IntercomEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.SipDatabaseHelper;
import listener.IntercomEvents;
import app.fragment.BaseLazyFragment;
import app.esl.listener.IntercomHelper;
import log.Logger2;
import permission.RxPermissions;
import app.util.BusyChecker;
import app.util.ClickUtils;
import app.util.ToastUtils;

/**
 * 文件描述：对讲主页面
 */
public class IntercomFragment extends BaseLazyFragment implements View.OnTouchListener {

    private static final String TAG = "MainActivityFragment";

    /**
     * These view fields are filled by IntercomFragment_ViewBinding and set back to null by its
     * unbind, which is why later code checks them for null before use.
     */
    @BindView(R.id.imageView)
    public ImageView mImageView;
    @BindView(R.id.imageView0)
    public ImageView mImageView0;
    @BindView(R.id.title)
    public TextView mIntercomGroupName;
    @BindView(R.id.receiveState)
    public TextView mReceiveState;
    @BindView(R.id.intercomState)
    public TextView mIntercomState;
    @BindView(R.id.intercomLastName)
    public TextView mIntercomLastName;
    @BindView(R.id.waveView)
    public WaveView mWaveView;
    @BindView(R.id.startIntercom)
    public ImageView mStartIntercom;
    @BindView(R.id.intercomChat)
    public TextView mIntercomChat;
    @BindView(R.id.intercomMap)
    public TextView mIntercomMap;
    /**
     * Taken from the button's drawable each time m2 is loaded; setIntercomEnabled reads its
     * running state to tell whether a talk is in progress.
     */
    public AnimationDrawable animation;
    /**
     * Set only when a speaker starts, so after they stop it still holds their name for the
     * last-speaker label.
     */
    public String speakerName = "";
    /**
     * Id of the joined group, 0 when there is none; showSpeaker and updateMemberStatus compare
     * incoming group ids against it.
     */
    public int groupId = 0;
    public RxPermissions permissionHelper;
    /**
     * Null while not in a group; the member, map and chat buttons refuse to open their screens in
     * that state.
     */
    public IntercomGroup currentGroup = null;
    /**
     * While this is null, updateMembers, updateMemberStatus and event 49 all return without
     * touching the list.
     */
    public IntercomGroupAdapter adapter;
    /**
     * Sorted copy of the joined group's members that the adapter shows; updateMembers replaces its
     * contents rather than the list object.
     */
    public List<IntercomGroupMember> members = new ArrayList<>();
    /**
     * Monitor that each AudioWaveThread synchronizes on while posting its draw task, so posts from
     * overlapping buffers happen one at a time.
     */
    public String waveLock = "audioviewlock";

    /**
     * Swaps in the m2 drawable and casts it to a frame animation, so m2 must be an
     * AnimationDrawable; it starts only if not already running.
     */
    public final void startAnimation() {
        mStartIntercom.setImageResource(R.drawable.m2);
        animation = (AnimationDrawable) mStartIntercom.getDrawable();
        if (animation != null && !animation.isRunning()) {
            animation.start();
            Logger2.info(TAG, "执行动画");
        }
    }

    /**
     * Resets the button to m0 even when nothing was running; setIntercomEnabled may overwrite this
     * image right after.
     */
    public final void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            Logger2.info(TAG, "结束动画");
        }
        mStartIntercom.setImageResource(R.drawable.m0);
    }

    /**
     * Builds the permission helper lazily on first use; it only asks whether RECORD_AUDIO is
     * already granted and does not request it.
     */
    public final boolean checkRecordPermission() {
        if (permissionHelper == null && getActivity() != null) {
            permissionHelper = new RxPermissions(getActivity());
        }
        boolean granted = permissionHelper.isGranted(Manifest.permission.RECORD_AUDIO);
        Logger2.info(TAG, "请求权限,开始请求权限:" + granted);
        return granted;
    }

    /**
     * Clears the list and refills it with a sorted copy of the given members, leaving it empty
     * when members is null; both paths end with a single adapter refresh.
     */
    public final void updateMembers(List<IntercomGroupMember> members) {
        if (adapter == null) {
            return;//未创建适配器
        }
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
            Collections.sort(this.members);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intercom;
    }

    @Override
    public void onDestroy() {
        // Undoes what initIntercom registered: the engine's audio callback is cleared and
        // groupListener removed, so no callback reaches the fragment after teardown.
        stopAnimation();
        IntercomEngine.getInstance().intercomListener(null);
        IntercomHelper.getInstance().removeListener(groupListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        Logger2.info(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Logger2.info(TAG, "onResume");
    }

    /**
     * resumed and visible are tracked separately; playAudio and WaveDrawTask draw only when both
     * are true, so a paused but shown or resumed but hidden fragment draws nothing.
     */
    public boolean resumed = false;
    public boolean visible = false;

    @Override
    public void onHide2() {
        super.onHide2();
        visible = false;
        Logger2.info(TAG, "intercom  hide");
    }

    @Override
    public void onShow() {
        super.onShow();
        visible = true;
        Logger2.info(TAG, "intercom  show");
    }

    @Override
    public void lazyLoad() {
        Logger2.info(TAG, "对讲界面:");
        initIntercom();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checks on press run in order busy, record permission, then fast click; the first that
        // fails returns false before the flow starts, so a declined press never reaches
        // stopIntercomFlow.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (BusyChecker.isBusy(false)) {
                    return false;//为什么返回false,是因为 ACTION_UP 不会执行
                }
                if (!checkRecordPermission()) {
                    ToastUtils.show(SCCAPP.appContext, getString(R.string.grant_record_permission));
                    return false;
                }
                if (ClickUtils.isFastClick(600)) {
                    ToastUtils.show(SCCAPP.appContext, getString(R.string.operate_too_fast));
                    return false;
                }
                // Starts the talk first, then the animation; the running animation is what
                // setIntercomEnabled later uses to detect an active talk.
                IntercomHelper.getInstance().startIntercomFlow(false);
                startAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like release so a gesture taken over by a parent view still stops
            // the flow and the animation.
            case MotionEvent.ACTION_CANCEL:
                IntercomHelper.getInstance().stopIntercomFlow(false);
                stopAnimation();
                break;
            default:
                break;
        }
        // Returning true keeps the gesture's later MOVE and UP events coming to this listener.
        return true;
    }


    @OnClick({R.id.imageView, R.id.imageView0, R.id.intercomMap, R.id.intercomChat})
    public void onViewClicked(View view) {
        // imageView opens the group list at any time; the other three need a current group and
        // show a warning otherwise, and each also needs an attached activity.
        switch (view.getId()) {
            case R.id.imageView:
                if (getActivity() != null) {
                    IntercomGroupListActivity.start(getActivity(), 0);
                }
                break;
            case R.id.imageView0:
                if (currentGroup == null) {
                    ToastUtils.showWarning(getContext(), "未进入组");
                    return;
                }
                if (currentGroup != null && getActivity() != null)
                    IntercomGroupMemberActivity.start(getActivity(), currentGroup.getGroupId());
                break;
            case R.id.intercomMap:
                if (currentGroup == null) {
                    ToastUtils.showWarning(getContext(), "未进入组");
                    return;
                }
                if (getActivity() != null&& currentGroup != null)
                    IntercomMapActivity.launch(getActivity(), currentGroup.getGroupId());
                break;
            case R.id.intercomChat:
                if (currentGroup == null) {
                    ToastUtils.showWarning(getContext(), "未进入组");
                    return;
                }
                if (currentGroup != null && getActivity() != null)
                    ChatActivity.launchSessionInfo(getActivity(), ChatActivity.class, true, currentGroup);
                break;
            default:
                break;
        }
    }

    /**
     * 更新显示的当前组
     */
    public final void loadCurrentGroup() {
        IntercomGroup intercomGroup = IntercomHelper.getInstance().getCurrentGroup();
        // A group with a null or empty member list counts as no group, so talking is disabled and
        // the member list is cleared.
        if (intercomGroup == null
                || intercomGroup.getGroupMemberList() == null
                || intercomGroup.getGroupMemberList().size() == 0) {
            setGroupState(false, null);
            setIntercomEnabled(false);
            updateMembers(null);
        } else {
            setGroupState(true, intercomGroup);
            setIntercomEnabled(true);
            updateMembers(intercomGroup.getGroupMemberList());
        }
    }

    /**
     * Add, update, remove and enter events ignore their arguments and trigger the same full reload
     * from IntercomHelper's current group; speaker events go to a background name lookup.
     */
    public IntercomEvents.IntercomEventListener groupListener = new IntercomEvents.IntercomEventListener() {
        @Override
        public void onGroupUpdated(IntercomGroup group) {
            postGroupRefresh();
        }

        @Override
        public void onGroupAdded(IntercomGroup group) {
            postGroupRefresh();
        }

        @Override
        public void onGroupRemoved(int groupId) {
            postGroupRefresh();
        }

        @Override
        public void onEnterGroup(boolean enterFlag, List<IntercomGroup> oldGroups, IntercomGroup secondNewGroup) {
            Logger2.debug(TAG, "进入组的消息 :" + secondNewGroup);

            postGroupRefresh();
        }

        @Override
        public void onSpeakerStart(int sccId, int groupId, int talkType) {
            forwardSpeakerUpdate(IntercomFragment.this, sccId, groupId, talkType, true);
        }

        @Override
        public void onSpeakerStop(int sccId, int groupId, int talkType, int state) {
            forwardSpeakerUpdate(IntercomFragment.this, sccId, groupId, talkType, false);
        }

        @Override
        public void onLoginStateChanged(boolean enter, LoginUserCfg cfg, int reason) {
            // Leaves the group and disables talking on any login change, whatever the enter flag
            // says.
            ClickUtils.post(new Runnable() {
                @Override
                public void run() {
                    setGroupState(false, null);
                }
            });
        }
    };

    /**
     * Like refreshGroupState, onGroupChanged, forwardAudio, forwardSpeakerText,
     * forwardSpeakerUpdate and forwardSpeaker, this static helper only passes its arguments on to
     * the matching instance method.
     */
    public static void forwardGroupState(IntercomFragment fragment, boolean enabled, IntercomGroup group) {
        fragment.setGroupState(enabled, group);
    }

    /**
     * Defers the reload to a posted Runnable; the mStartIntercom check skips it once unbind has
     * nulled the views, because loadCurrentGroup writes to them.
     */
    public final void postGroupRefresh() {
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mStartIntercom != null) {//避免控件已释放,终止使用控件
                    refreshGroupState(IntercomFragment.this);
                }
            }
        });
    }

    public static void refreshGroupState(IntercomFragment fragment) {
        fragment.loadCurrentGroup();
    }

    public static void onGroupChanged(IntercomFragment fragment) {
        fragment.postGroupRefresh();
    }

    /**
     * Talking is disabled before the group loads, and loadCurrentGroup re-enables it only for a
     * group with members, so the button starts in a known state before listeners start sending
     * events.
     */
    public final void initIntercom() {
        setIntercomEnabled(false);
        loadCurrentGroup();
        IntercomHelper.getInstance().addListener(groupListener);
        mStartIntercom.setOnTouchListener(this);//监听我的触摸事件
        // The engine keeps this single callback until onDestroy sets it to null; both received and
        // sent buffers feed the waveform, while socket errors and receive timeouts are ignored
        // here.
        IntercomEngine.getInstance().intercomListener(new AudioThread.Callback() {
            @Override
            public void onReceiver(String s, int i, short[] bytes) {
                forwardAudio(IntercomFragment.this, bytes);
            }

            @Override
            public void onSend(String s, int i, boolean b, short[] bytes) {
                Logger2.info(TAG, "发送对讲");
                forwardAudio(IntercomFragment.this, bytes);
            }

            @Override
            public void onSocketError(String s) {
            }

            @Override
            public void onReceiveAudioTimeout() {
            }
        });
    }

    public static void forwardAudio(IntercomFragment fragment, short[] bytes) {
        fragment.playAudio(bytes);
    }


    /**
     * Primes animation from m2 so stopAnimation and setIntercomEnabled have a drawable to check
     * before the first press.
     */
    @Override
    public void initView2(Bundle savedInstanceState, final View view) {
        Logger2.info(TAG,"对讲界面:  initData");
        mStartIntercom.setImageResource(R.drawable.m2);
        animation = (AnimationDrawable) mStartIntercom.getDrawable();
    }

    /**
     * Drops buffers while paused or hidden; otherwise it starts a new AudioWaveThread for each
     * buffer, and a null buffer is passed on and skipped there.
     */
    public final void playAudio(short[] bytes) {
        if (!resumed) {
            return;
        }
        if (!visible) {//隐藏
            return;
        }
        new AudioWaveThread(this, bytes).start();
    }

    public static void forwardSpeakerText(IntercomFragment fragment, String groupName, String speakerName, boolean speaking) {
        fragment.updateSpeakerText(groupName, speakerName, speaking);
    }

    /**
     * Runs showSpeaker on a new thread because it queries SipDatabaseHelper; showSpeaker posts its
     * text update back through ClickUtils.post.
     */
    public final void showSpeakerInBackground(final int sccId, final int groupId, final int talkType, final boolean isPushing) {
        new Thread() {
            @Override
            public void run() {
                forwardSpeaker(IntercomFragment.this, sccId, groupId, talkType, isPushing);
            }
        }.start();
    }

    public static void forwardSpeakerUpdate(IntercomFragment fragment, int sccId, int groupId, int talkType, boolean isPushing) {
        fragment.showSpeakerInBackground(sccId, groupId, talkType, isPushing);
    }

    public static void forwardSpeaker(IntercomFragment fragment, int sccId, int groupId, int talkType, boolean isPushing) {
        fragment.showSpeaker(sccId, groupId, talkType, isPushing);
    }

    /**
     * Disabling while the animation runs means the button is being held, so the intercom flow is
     * stopped first. The final image is m0 when enabled and m1 when disabled, which replaces the
     * m0 set by stopAnimation.
     */
    public final void setIntercomEnabled(boolean enable) {

        mStartIntercom.setEnabled(enable);

        if (!enable) {
            if (animation != null && animation.isRunning()) {
                IntercomHelper.getInstance().stopIntercomFlow(false);
            }
            stopAnimation();
        }
        mStartIntercom.setImageResource(enable ? R.drawable.m0 : R.drawable.m1);
    }

    /**
     * 设置对讲的组
     */
    public final void setGroupState(boolean enable, IntercomGroup group) {
        if (enable) {//进入某组
            // Both branches return unchanged once the views are unbound. On entering, group must
            // be non-null because its name and id are read.
            if (mStartIntercom == null || mIntercomGroupName == null) {
                return;
            }
            setIntercomEnabled(true);
            this.currentGroup = group;
            mIntercomGroupName.setText(group.getGroupName());
            groupId = group.getGroupId();
        } else {//如果不在组，对讲不许可
            if (mStartIntercom == null || mIntercomGroupName == null) {
                return;
            }
            setIntercomEnabled(false);
            mIntercomGroupName.setText(getString(R.string.not_in_group));
            // Zero is the no-group value that showSpeaker and updateMemberStatus compare against.
            groupId = 0;
            this.currentGroup = null;
        }
    }

    @Override
    public void onEvent(int eventID, Object eventData) {
        super.onEvent(eventID, eventData);
        // Events are ignored while firstLoad is true. Event 52 with an IntercomGroupMember payload
        // updates that member's status, event 49 empties the list and leaves the group, and any
        // other id does nothing.
        if (firstLoad)
            return;
        switch (eventID) {
            case 52:
                if (eventData == null) {
                    return;
                }
                if (!(eventData instanceof IntercomGroupMember)) {
                    return;
                }
                updateMemberStatus((IntercomGroupMember) eventData);
                break;
            case 49:
                if (adapter == null) {
                    return;
                }
                if (members != null) {
                    members.clear();
                    adapter.notifyDataSetChanged();
                    setGroupState(false, null);
                }
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    /**
     * Returns without change when the member belongs to a different group than groupId. Otherwise
     * it copies userStatus into the first list entry with the same sccid, then re-sorts and
     * refreshes even when no entry matched.
     */
    public final void updateMemberStatus(IntercomGroupMember member) {
        if (adapter == null) {
            return;
        }
        IntercomGroup group = member.getIntercomGroup();
        if (group == null) {
            return;
        }
        if (group.getGroupId() != groupId) {
            return;
        }
        if (members != null && members.size() > 0) {
            for (IntercomGroupMember groupMember : members) {
                if (groupMember.getSccid() == member.getSccid()) {
                    groupMember.setUserStatus(member.getUserStatus());
                    break;
                }
            }
        }
        Collections.sort(members);
        adapter.notifyDataSetChanged();
    }

    /**
     * Falls back to the raw ids as text; for example, sccId 1005 in group 7 with no database
     * record and no joined group gives speaker "1005" and group "7". A talk type of 0 looks the
     * member up by group and sccId and uses the local-broadcast label when the group is the joined
     * one. Any other value uses the single-channel label and looks up by sccId alone.
     */
    public final void showSpeaker(int sccId, int groupId, int groupState, boolean pressed) {
        String speakerName = sccId + "";
        String groupName = groupId + "";
        LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
        // Without a login config this is -1, so the own-speaker check below cannot match a real
        // id.
        int sccid = cfg != null ? cfg.getSccid() : -1;

        if (groupState == 0) {//群组
            IntercomGroupMember member = SipDatabaseHelper.getInstance().getIntercomGroupMemberByPair(groupId, sccId);
            if (member != null) {
                speakerName = member.getDisplayName();
                if (member.getIntercomGroup() != null) {
                    groupName = member.getIntercomGroup().getGroupName();
                }
            }
            if (this.groupId == groupId) {
                groupName = getString(R.string.local_broadcast);
            }
        } else {
            groupName = getString(R.string.single_channel);
            IntercomGroupMember member = SipDatabaseHelper.getInstance().getIntercomGroupMemberById(sccId);
            if (member != null) {
                speakerName = member.getDisplayName();
            }
        }
        // Our own id overrides any looked-up name with the "my" string.
        if (sccid == sccId) {
            speakerName = getString(R.string.my);
        }

        // speakerName and groupName are reassigned above, so these final copies are what the
        // posted Runnable can capture.
        final String s = groupName;
        final String s0 = speakerName;

        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                forwardSpeakerText(IntercomFragment.this, s, s0, pressed);
            }
        });
    }

    /**
     * On start it remembers and shows the speaker and clears the wave view's tag so WaveDrawTask
     * draws. On stop it shows the receive-back text, labels the remembered name as last speaker,
     * and sets a non-null tag and clears the wave so late buffers are not drawn.
     */
    public final void updateSpeakerText(String groupName, String speakerName, boolean pressed) {
        if (pressed) {
            this.speakerName = speakerName;
        }
        if (mIntercomState != null) {
            mIntercomState.setText(pressed ? speakerName : getString(R.string.receive_back));
        }
        if (!pressed) {
            if (mIntercomLastName != null) {
                // The leading space separates the name from whatever precedes this label in the
                // layout.
                mIntercomLastName.setText(" " + this.speakerName);
            }
            if (mWaveView != null) {
                mWaveView.setTag("");
                mWaveView.clear();
            }
        } else {
            //说话了
            if (mWaveView != null) {
                mWaveView.setTag(null);
            }
        }
    }
}
