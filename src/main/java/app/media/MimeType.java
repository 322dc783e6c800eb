package app.media;

/**
 * The media types a MediaPicker selection can be limited to (no caller names one yet).
 */
public enum MimeType {
}
