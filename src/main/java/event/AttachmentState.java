/*
 * Bundles a boolean flag, a list of names and a list of attachments. The flag and the attachments
 * have setters, while names can only be assigned through its public field.
 */
package event;

import com.calritra.workspace.bean.declaration.Attachment;

import java.util.List;

public class AttachmentState {

    public boolean isFlag() {
        return flag;
    }

    public List<String> getNames() {
        return names;
    }

    public boolean flag;

    public List<String> names;

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public List<Attachment> attachments;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
