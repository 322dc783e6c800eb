/*
 * Wraps a single IntercomGroup passed to the constructor and exposed through getGroup.
 */
package event;

import com.calritra.workspace.bean.IntercomGroup;

public class GroupEvent {

    public GroupEvent(IntercomGroup group) {
        this.group = group;
    }

    public IntercomGroup group;

    public IntercomGroup getGroup(){return group;}
}
