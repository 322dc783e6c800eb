package app.callback;

/**
 * Second common super-interface of the media picker listeners (GroupedMediaListener,
 * NestedMediaListener); it declares nothing of its own.
 */
public interface DividerDecoration {
}
