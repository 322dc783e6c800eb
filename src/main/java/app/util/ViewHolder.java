/*
 * Holds nothing; its constructor ignores both the view and the position.
 */
package app.util;

import android.view.View;

public class ViewHolder {


    public ViewHolder(View view, int position) {
    }
}
