/*
 * Generic interface with an empty body; nothing to implement.
 */
package app.contract;

public interface NetworkView<View> {
}
