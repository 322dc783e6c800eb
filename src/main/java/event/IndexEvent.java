/*
 * Carries a single int index, set at construction.
 */
package event;

public class IndexEvent {

    public IndexEvent(int index) {
        this.index = index;
    }

    public int index;

    public int getIndex(){return index;}
}
