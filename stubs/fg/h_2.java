/*
 * Part of a small working replacement for Luban (top.zibin:Luban, not served by any registry),
 * written from the app's calls: the rename hook under the name the app uses; a(oldName) gives the
 * compressed file's name.
 */
package fg;

public interface h_2 {

    String a(String oldName);
}
