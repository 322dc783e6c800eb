/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the fragment
 * enter/exit animations (anim.FragmentAnimator) under the name the app uses; a() copies it.
 */
package ue;

public class b_2 {

    public int enter;
    public int exit;
    public int popEnter;
    public int popExit;

    public b_2() {
    }

    public b_2(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public b_2 a() {
        return new b_2(enter, exit, popEnter, popExit);
    }
}
