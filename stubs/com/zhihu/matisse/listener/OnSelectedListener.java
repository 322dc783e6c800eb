/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): told the picked uris and their file paths when a selection is made.
 */
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
