/*
 * Part of a small working replacement for Fragmentation (not served by any registry): a queued
 * fragment action (queue.Action) under the name the app calls it by; a() runs it.
 */
package ze;

public abstract class a_2 {

    public static final int ACTION_BACK = 3;

    public final int action;

    public a_2(int action) {
        this.action = action;
    }

    public abstract void a();
}
