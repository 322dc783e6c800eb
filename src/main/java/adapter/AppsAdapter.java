/*
 * Feeds a grid of AppBean cells that are built in code, with no layout file. getView reuses a
 * recycled cell when the grid offers one; otherwise it builds a vertical, centered LinearLayout
 * holding an image and then a label. Binding fills both views from the bean at that position and
 * replaces the click handler. The adapter keeps a reference to the list it was given, so changes
 * to that list show once the grid redraws.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import bean.AppBean;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * The grid of the chat's "more" panel: each cell shows an AppBean's icon over its name, and a tap
 * reports the bean and its id to the click listener.
 */
public class AppsAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppBean> apps;
    private final EmoticonClickListener clickListener;

    public AppsAdapter(Context context, List<AppBean> apps, EmoticonClickListener clickListener) {
        this.context = context;
        this.apps = apps;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays the same only while the list order holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works only because recycled views are cells this method built below.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Binding looks children up by index, so 0 must be the image and 1 the label; adding
            // views in another order breaks the casts.
            cell.addView(new ImageView(context));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        // The bean is captured as final for the listener. The listener is set again on every bind,
        // so a recycled cell reports the bean now at its position, not the one it showed before.
        final AppBean app = apps.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(app.getIcon());
        ((TextView) cell.getChildAt(1)).setText(app.getFuncName());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (clickListener != null) {
                    clickListener.onEmoticonClick(app, app.getId(), false);
                }
            }
        });
        return cell;
    }
}
