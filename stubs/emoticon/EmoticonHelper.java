/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * not served by any registry): the sample's helper (SimpleCommonUtils) under the name ChatActivity
 * imports. focusAndShowKeyboard makes the input show its "[name]" emoticons as images and focuses it;
 * createAdapter offers the app's "[name]" emoticons (com.testemticon.DefXhsEmoticons),
 * whose taps insert their text; deleteChar removes the character (or emoticon) before the cursor.
 */
package emoticon;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.evlatix.utils.KeyboardHelper;
import com.testemticon.DefXhsEmoticons;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class EmoticonHelper {

    /** The action type of emoticons whose text goes into the input. */
    public static final int TEXT_TYPE = 1;

    public static void deleteChar(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public static void focusAndShowKeyboard(EditText editText) {
        KeyboardHelper.initEditText(editText);
        EmoticonsKeyboardUtils.openSoftKeyboard(editText);
    }

    public static PageSetAdapter createAdapter(Context context, EmoticonClickListener listener) {
        List<EmoticonEntity> emoticons = new ArrayList<>();
        for (Map.Entry<String, String> entry : DefXhsEmoticons.sXhsEmoticonHashMap.entrySet()) {
            emoticons.add(new EmoticonEntity("assets://" + entry.getValue(), entry.getKey()));
        }
        PageSetAdapter adapter = new PageSetAdapter();
        adapter.add(new PageSetEntity(emoticons, 21, true, TEXT_TYPE, listener));
        return adapter;
    }
}
