package app.callback;

/**
 * Common super-interface of the media picker listeners (GroupedMediaListener,
 * NestedMediaListener); it declares nothing of its own.
 */
public interface ImageLoaderManager {
}
