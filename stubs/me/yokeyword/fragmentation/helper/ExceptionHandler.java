/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the handler
 * for fragment transactions that fail (e.g. committed after onSaveInstanceState). The in-tree
 * support.FragmentationConfig holds it.
 */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {

    void onException(Exception e);
}
