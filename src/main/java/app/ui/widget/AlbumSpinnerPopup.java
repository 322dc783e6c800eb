/*
 * Drives an album picker. Clicking a TextView label opens a modal list of albums from a cursor
 * adapter, and choosing a row closes the list and shows that album's name in the label. setAdapter
 * and setAnchorView must both run before any choice, since onItemChosen reads the adapter's cursor
 * and writes the label. User clicks and selectAt both go through onItemChosen, but only user
 * clicks reach itemSelectedListener.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zhihu.matisse.R;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.utils.Platform;

import androidx.appcompat.widget.ListPopupWindow;

public class AlbumSpinnerPopup {

    public ListPopupWindow popup;
    public CursorAdapter adapter;
    public TextView anchorView;

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public AlbumSpinnerPopup(Context context) {
        popup = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popup.setModal(true);
        // Sizes are given in dp and scaled by density: at density 2.0 the popup is 432 px wide and
        // shifts 32 px right and 96 px up.
        final float density = context.getResources().getDisplayMetrics().density;
        popup.setContentWidth((int) (216 * density));
        popup.setHorizontalOffset((int) (16 * density));
        popup.setVerticalOffset((int) (-48 * density));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                onItemChosen(parent.getContext(), position);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    /**
     * Highlights the row and updates the label without notifying itemSelectedListener.
     */
    public void selectAt(Context context, int position) {
        popup.setSelection(position);
        onItemChosen(context, position);
    }

    public void setItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public final void onItemChosen(Context context, int position) {
        popup.dismiss();
        // Puts the adapter's cursor on the chosen row before Album.valueOf reads it.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        String text = Album.valueOf(cursor).getDisplayName(context);
        // The label starts GONE (see setAnchorView), so the first choice reveals it and later
        // choices just replace its text.
        if (anchorView.getVisibility() == View.VISIBLE) {
            anchorView.setText(text);
        } else {
            // fade the label in where supported, otherwise just show it
            if (Platform.hasICS()) {
                // Alpha is set to zero before the label is shown, so it fades in over the system
                // long animation time instead of flashing at full opacity.
                anchorView.setAlpha(0.0f);
                anchorView.setVisibility(View.VISIBLE);
                anchorView.setText(text);

                anchorView.animate().alpha(1.0f).setDuration(context.getResources().
                        getInteger(android.R.integer.config_longAnimTime)).start();
            } else {
                anchorView.setVisibility(View.VISIBLE);
                anchorView.setText(text);
            }
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        popup.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setAnchorView(TextView anchorView) {
        this.anchorView = anchorView;
        // Index 2 is the right-hand compound drawable, so the label must have one. It is tinted
        // with the theme's album_element_color, or 0 if that attribute is unset.
        Drawable d = anchorView.getCompoundDrawables()[2];
        int elementColor;
        Context context = anchorView.getContext();
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{R.attr.album_element_color});
        elementColor = ta.getColor(0, 0);
        ta.recycle();
        d.setColorFilter(elementColor, PorterDuff.Mode.SRC_IN);

        anchorView.setVisibility(View.GONE);
        anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources r = v.getResources();
                int itemHeight = r.getDimensionPixelSize(R.dimen.album_item_height);
                // show at most six rows
                int maxHeight = adapter.getCount() > 6 ? itemHeight *
                        6 : itemHeight *
                        adapter.getCount();
                // Height is the row count times one item height, capped at six rows: 4 albums give
                // 4 rows, while 10 give 6 rows and the list scrolls.
                popup.setHeight(maxHeight);
                popup.show();
            }
        });
        // Lets a press on the label drag straight into the list and pick a row in one gesture.
        anchorView.setOnTouchListener(popup.createDragToOpenListener(anchorView));
    }

    public void attachTo(View view) {
        popup.setAnchorView(view);
    }
}
