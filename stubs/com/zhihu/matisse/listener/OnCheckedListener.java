/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): told when the "original image" choice is switched. The replacement picker
 * (ui.MatisseActivity) has no such switch, so it never calls it.
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
