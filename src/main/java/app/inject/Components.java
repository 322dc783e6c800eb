package app.inject;

/**
 * The injection component; Part is the piece of it that ComponentProvider hands out.
 */
public interface Components {

    interface Part {
    }
}
