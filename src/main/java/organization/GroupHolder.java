/*
 * Row holder for a group item that finds its title and name text views. Unlike the base holder,
 * only the title view reacts to taps, passing position and item type to the listener.
 */
package organization;

import android.view.View;
import android.widget.TextView;

import com.calritra.workspace.R;

import log.Logger2;

/** 展示群组列表 */
public class GroupHolder extends BaseHolder {

  public TextView titleView;
  public TextView nameView;

  public GroupHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.group_title_tv);
    nameView = itemView.findViewById(R.id.group_name_tv);
    // The base constructor already ran this override while titleView was still null, so that call
    // did nothing; this second call attaches the click now that the views are found.
    bindClick();
  }

  @Override
  public void bindClick() {
    Logger2.log("OrganizationHolder", " 调用的是GroupHolder 的条目监听  ");
    if (titleView != null) {
      titleView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Logger2.log("OrganizationHolder", "点击了组的条目:" + position + " itemType:" + itemType);
              if (listener != null) {
                listener.onItemClick(position, itemType);
              }
            }
          });
    }
  }
}
