package app.inject;

/**
 * The module that holds the component Part which ComponentProvider provides.
 */
public class FileInfoUtils {
    private final Components.Part part;

    public FileInfoUtils(Components.Part part) {
        this.part = part;
    }

    public Components.Part getPart() {
        return part;
    }
}
