package callback;

/**
 * A tap on a row of the organisation list: its position and its item type.
 */
public interface OnItemClickListener2 {

    void onItemClick(int position, int itemType);
}
