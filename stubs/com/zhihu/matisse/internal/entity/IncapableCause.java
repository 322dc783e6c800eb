/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): why a picked item is refused, and whether the message is shown as a toast or a dialog.
 */
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    public static final int TOAST = 0;
    public static final int DIALOG = 1;

    public final int form;
    public final String message;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
