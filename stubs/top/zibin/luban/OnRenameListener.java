/*
 * Part of a small working replacement for Luban (top.zibin:Luban, not served by any registry),
 * written from the app's calls: the rename hook; rename(oldName) gives the compressed file's name.
 */
package top.zibin.luban;

public interface OnRenameListener {

    String rename(String oldName);
}
