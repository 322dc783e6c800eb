/*
 * Base RecyclerView holder that keeps the row's position and view type and forwards a tap on the
 * whole row, with those two values, to the listener when one is set.
 */
package organization;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callback.OnItemClickListener2;
import log.Logger2;

/** @描述 可展示的内容持有者 */
public class BaseHolder extends RecyclerView.ViewHolder {
  public OnItemClickListener2 listener;
  public int position;
  public int itemType;

  public BaseHolder(View itemView) {
    super(itemView);
    bindClick();
  }

  /**
   * Called from the constructor, so a subclass override replaces the whole-row click. The click
   * reads position and itemType at tap time, so the adapter must set them on every bind.
   */
  public void bindClick() {
    itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Logger2.log("OrganizationHolder", "点击了条目:" + position + " itemType:" + itemType);
            if (listener != null) {
              listener.onItemClick(position, itemType);
            }
          }
        });
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setListener(OnItemClickListener2 listener) {
    this.listener = listener;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }
}
