/*
 * Holds a list of attachments together with the minimum and maximum counts passed alongside it,
 * plus a three-state checked flag.
 */
package event;

import com.calritra.workspace.bean.declaration.Attachment;

import java.util.List;

public class AttachmentSelection {

    /**
     * Null means not set, and setChecked can also store TRUE or FALSE, so readers must handle all
     * three states.
     */
    public Boolean checked = null;

    public List<Attachment> attachments;

    public int minCount;
    public int maxCount;

    public AttachmentSelection(List<Attachment> attachments, int minCount, int maxCount) {
        this.attachments = attachments;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public Boolean getChecked() {
        return  checked;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }
}
