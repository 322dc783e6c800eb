/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls.
 * The emoticon sets the keyboard bar shows.
 */
package sj.keyboard.adapter;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.PageSetEntity;

public class PageSetAdapter {

    private final List<PageSetEntity> pageSetEntities = new ArrayList<>();

    public void add(PageSetEntity pageSetEntity) {
        pageSetEntities.add(pageSetEntity);
    }

    public List<PageSetEntity> getPageSetEntityList() {
        return pageSetEntities;
    }
}
