package testsupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row a RecyclerView shows for an adapter position, laid out as on a 1080x4000 screen, for tests to read and tap. */
public class Rows {

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }
}
