/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the exception
 * handler under the name the in-tree support.FragmentationConfig gives it (xe.a_2).
 */
package xe;

public interface a_2 {

    void onException(Exception e);
}
