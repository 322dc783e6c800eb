package listener;

/**
 * The answer of a dialog or popup: the index (or code) the user picked. Dialogs report it under
 * one of four names and screens listen under one of them, so each name not overridden passes the
 * value on to the next until it reaches the one that is.
 */
public interface DialogDismissListener {

    default void onDismiss(int value) {
        onSelected(value);
    }

    default void onSelected(int value) {
        onResult(value);
    }

    default void onResult(int value) {
        onItemSelected(value);
    }

    default void onItemSelected(int value) {
        onDismiss(value);
    }
}
