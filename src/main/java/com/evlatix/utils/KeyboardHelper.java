package com.evlatix.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.emoticon.HexEmoticonFilter;
import app.emoticon.XhsEmoticonFilter;

/**
 * Sets up a comment input for the emoticon keyboard: typed emoji code points and "[name]"
 * emoticons are shown as images as the text changes.
 */
public class KeyboardHelper {
    public static void initEditText(final EditText editText) {
        final HexEmoticonFilter hexFilter = new HexEmoticonFilter();
        final XhsEmoticonFilter xhsFilter = new XhsEmoticonFilter();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hexFilter.filter(editText, s, start, before, count);
                xhsFilter.filter(editText, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
