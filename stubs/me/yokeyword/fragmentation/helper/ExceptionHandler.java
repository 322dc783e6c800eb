/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the handler
 * for fragment transactions that fail (e.g. committed after onSaveInstanceState). The in-tree
 * support.FragmentationConfig holds it under its other name, xe.a_2.
 */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler extends xe.a_2 {
}
