package listener;

/**
 * Picks in the chat message popup: onSelect gets the key of the chosen entry.
 */
public interface ChatListener {

    void onSelect(Object item);
}
