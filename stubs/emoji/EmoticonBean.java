/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * not served by any registry): the sample's emoticon item (its text), which ChatActivity's
 * emoticon click listener accepts beside EmoticonEntity.
 */
package emoji;

public class EmoticonBean {

    public String text;

    public EmoticonBean(String text) {
        this.text = text;
    }
}
