/*
 * Forwards intercom events from IntercomHelper to the group screens and reads group state from it
 * on every call, keeping no copy of its own. Building a manager registers one IntercomHelper
 * listener that turns group, enter and login events into onGroupChanged, and speaker start and
 * stop into onTalkStatusChanged. Screens add and remove GroupChangeListeners on a copy-on-write
 * list, so a callback may remove its own listener while a notification loop is running. Events are
 * forwarded only after the manager exists, so getInstance must be called before the events that
 * matter arrive.
 */
package com.calritra.workspace.manager;

import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.callback.GroupCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.esl.listener.IntercomHelper;
import listener.IntercomEvents;

/**
 * The intercom groups as the group screens see them: the groups and the entered group kept by
 * IntercomHelper, push-to-talk, and listeners told when groups or speakers change.
 */
public class GroupManager {

    /**
     * Created lazily on the first getInstance call.
     */
    public static GroupManager instance;

    public final List<GroupCallbacks.GroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so that two threads making the first call cannot both build a manager, which
     * would register two IntercomHelper listeners and deliver every event twice.
     */
    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    public GroupManager() {
        IntercomHelper.getInstance().addListener(new IntercomEvents.IntercomEventListener() {
            @Override
            public void onGroupUpdated(IntercomGroup group) {
                notifyGroupChanged();
            }

            @Override
            public void onGroupAdded(IntercomGroup group) {
                notifyGroupChanged();
            }

            @Override
            public void onGroupRemoved(int groupId) {
                notifyGroupChanged();
            }

            @Override
            public void onEnterGroup(boolean enterFlag, List<IntercomGroup> groups, IntercomGroup group) {
                notifyGroupChanged();
            }

            @Override
            public void onSpeakerStart(int sccId, int groupId, int talkType) {
                // The talk type from IntercomHelper is passed on as the event argument, with
                // talking set to true on start and false on stop.
                notifyTalkStatus(sccId, groupId, talkType, true);
            }

            @Override
            public void onSpeakerStop(int sccId, int groupId, int talkType, int state) {
                // The stop state is not passed on; listeners only learn that talking stopped.
                notifyTalkStatus(sccId, groupId, talkType, false);
            }

            @Override
            public void onLoginStateChanged(boolean enter, LoginUserCfg cfg, int groupId) {
                // A login change is reported as a group change, so screens reload their groups.
                notifyGroupChanged();
            }
        });
    }

    public List<IntercomGroup> getGroups() {
        return IntercomHelper.getInstance().getGroups();
    }

    /**
     * The group the user has entered, or null.
     */
    public IntercomGroup getCurrentGroup() {
        return IntercomHelper.getInstance().getCurrentGroup();
    }

    /**
     * The same as getCurrentGroup; the selected group is the entered group.
     */
    public IntercomGroup getSelectedGroup() {
        return getCurrentGroup();
    }

    public void addListener(GroupCallbacks.GroupChangeListener listener) {
        // A null listener is ignored, and one already present by equals is not added again, so
        // each listener gets every event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addGroupChangeListener(GroupCallbacks.GroupChangeListener listener) {
        addListener(listener);
    }

    public void removeListener(GroupCallbacks.GroupChangeListener listener) {
        listeners.remove(listener);
    }

    public void startTalk(boolean isHalf) {
        IntercomHelper.getInstance().startIntercomFlow(isHalf);
    }

    public void stopTalk(boolean isHalf) {
        IntercomHelper.getInstance().stopIntercomFlow(isHalf);
    }

    public void notifyGroupChanged() {
        // The loop runs over a snapshot of the list and calls each listener synchronously on the
        // calling thread, in the order they were added.
        for (GroupCallbacks.GroupChangeListener listener : listeners) {
            listener.onGroupChanged();
        }
    }

    public void notifyTalkStatus(int sccId, int callId, int event, boolean talking) {
        for (GroupCallbacks.GroupChangeListener listener : listeners) {
            listener.onTalkStatusChanged(sccId, callId, event, talking);
        }
    }
}
