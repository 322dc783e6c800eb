/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the fragment
 * enter/exit animations (anim.FragmentAnimator); copy() copies it.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    public int enter;
    public int exit;
    public int popEnter;
    public int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public FragmentAnimator copy() {
        return new FragmentAnimator(enter, exit, popEnter, popExit);
    }
}
