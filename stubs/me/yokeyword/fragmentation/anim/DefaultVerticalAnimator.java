/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the default
 * animator (anim.DefaultVerticalAnimator). The library's vertical slide resources are not here, so
 * it names no animation and fragments change at once.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
}
