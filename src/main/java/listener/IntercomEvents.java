/*
 * Fans each intercom event out to every registered listener: a caller invokes one of the dispatch
 * methods, which calls the matching IntercomEventListener method on each listener in registration
 * order, on the caller's own thread. Several dispatch methods forward under a different listener
 * name, so a change to the listener interface has to be matched here.
 */
package listener;

import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.IntercomGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The intercom events IntercomHelper raises, passed on to every registered listener.
 */
public class IntercomEvents {

    public interface IntercomEventListener {
        void onGroupUpdated(IntercomGroup group);

        void onGroupAdded(IntercomGroup group);

        void onGroupRemoved(int groupId);

        void onEnterGroup(boolean enterFlag, List<IntercomGroup> groups, IntercomGroup group);

        void onSpeakerStart(int sccId, int groupId, int talkType);

        void onSpeakerStop(int sccId, int groupId, int talkType, int state);

        void onLoginStateChanged(boolean enter, LoginUserCfg cfg, int groupId);
    }

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot: a listener that adds or removes
     * listeners inside a callback causes no ConcurrentModificationException, and the change takes
     * effect from the next event.
     */
    private final List<IntercomEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(IntercomEventListener listener) {
        // Null and an already registered listener are ignored, so no listener receives an event
        // twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IntercomEventListener listener) {
        listeners.remove(listener);
    }

    public void onGroupUpdated(IntercomGroup group) {
        // A listener that throws ends the loop, and the listeners after it miss this event.
        for (IntercomEventListener l : listeners) l.onGroupUpdated(group);
    }

    public void onGroupAdded(IntercomGroup group) {
        for (IntercomEventListener l : listeners) l.onGroupAdded(group);
    }

    public void onGroupDeleted(int groupId) {
        for (IntercomEventListener l : listeners) l.onGroupRemoved(groupId);
    }

    public void onEnterGroup(boolean enterFlag, List<IntercomGroup> groups, IntercomGroup group) {
        for (IntercomEventListener l : listeners) l.onEnterGroup(enterFlag, groups, group);
    }

    public void onIntercomStart(int sccId, int groupId, int talkType) {
        for (IntercomEventListener l : listeners) l.onSpeakerStart(sccId, groupId, talkType);
    }

    public void onIntercomStop(int sccId, int groupId, int talkType, int state) {
        for (IntercomEventListener l : listeners) l.onSpeakerStop(sccId, groupId, talkType, state);
    }

    /**
     * The success flag reaches listeners as the enter argument of onLoginStateChanged.
     */
    public void onLeaveGroup(boolean success, LoginUserCfg cfg, int groupId) {
        for (IntercomEventListener l : listeners) l.onLoginStateChanged(success, cfg, groupId);
    }
}
