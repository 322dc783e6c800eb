/*
 * Part of a small working replacement for Fragmentation (not served by any registry): a queued
 * fragment action (queue.Action); run() runs it.
 */
package me.yokeyword.fragmentation.queue;

public abstract class Action {

    public static final int ACTION_BACK = 3;

    public final int action;

    public Action(int action) {
        this.action = action;
    }

    public abstract void run();
}
