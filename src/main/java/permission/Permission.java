package permission;

/**
 * A container for a permission, its grant state and whether a rationale should be shown for it.
 */
public class Permission {

    /**
     * Name of the permission.
     */
    public final String name;

    /**
     * Whether the permission is granted.
     */
    public final boolean granted;

    /**
     * Whether a rationale should be shown for the permission.
     */
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Permission.class != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        return name.equals(that.name);
    }

    @Override public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "Permission{"
            + "name='"
            + name
            + '\''
            + ", granted="
            + granted
            + ", shouldShowRequestPermissionRationale="
            + shouldShowRationale
            +
            '}';
    }
}
