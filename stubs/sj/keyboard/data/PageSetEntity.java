/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls.
 * One set of emoticons, shown in pages of pageSize cells (the last cell of a page is the delete
 * key when showDelBtn); a tap goes to the listener with the set's actionType.
 */
package sj.keyboard.data;

import java.util.List;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetEntity {

    private final List<EmoticonEntity> emoticons;
    private final int pageSize;
    private final boolean showDelBtn;
    private final int actionType;
    private final EmoticonClickListener clickListener;

    public PageSetEntity(List<EmoticonEntity> emoticons, int pageSize, boolean showDelBtn, int actionType,
                         EmoticonClickListener clickListener) {
        this.emoticons = emoticons;
        this.pageSize = pageSize;
        this.showDelBtn = showDelBtn;
        this.actionType = actionType;
        this.clickListener = clickListener;
    }

    /** The emoticons of cells per page, the delete key aside. */
    public int getItemsPerPage() {
        return showDelBtn ? pageSize - 1 : pageSize;
    }

    public int getPageCount() {
        return Math.max(1, (emoticons.size() + getItemsPerPage() - 1) / getItemsPerPage());
    }

    public List<EmoticonEntity> getEmoticons() {
        return emoticons;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    public int getActionType() {
        return actionType;
    }

    public EmoticonClickListener getClickListener() {
        return clickListener;
    }
}
