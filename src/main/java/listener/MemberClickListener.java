package listener;

/**
 * Clicks in the group and member lists: AllGroupAdapter reports a row tap (onItemClick) and its
 * row buttons (onItemAction: 1 the delete button, 0 the other); IntercomGroupAdapter reports its
 * call buttons (onButtonClick). A listener overrides the ones its list sends.
 */
public interface MemberClickListener {

    default void onItemClick(int position) {
    }

    default void onItemAction(int type, int position) {
    }

    default void onButtonClick(int type, int position) {
    }
}
