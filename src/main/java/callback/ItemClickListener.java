package callback;

/**
 * A tap on an entry of a list dialog: the entry's value.
 */
public interface ItemClickListener {

    void onItemClick(Object item);
}
