package app.entity;

/**
 * One media item found on the device, as the media picker listeners hand them over, grouped by
 * folder or label.
 */
public class LocalMedia {
}
