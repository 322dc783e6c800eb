/*
 * RecyclerView adapter that shows organization nodes as folder, group or user rows, chosen by each
 * node's type. It reads the logged-in user's id once at construction. That id disables the
 * checkbox on the user's own row and drops taps on that row unless self-selection is allowed. Each
 * created holder gets an inner listener that looks the node up by position and forwards the tap to
 * the listener set through setOnItemClickListener.
 */
package organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.OrganizationNode;

import callback.OnItemClickListener2;
import app.util.NumberUtils;

import java.util.List;

/** 根据提供的列表进行展示的适配器 */
public class OrganizationAdapter extends RecyclerView.Adapter<BaseHolder> {

  public Context context;
  public List<OrganizationNode> items;
  public OnItemClickListener2 listener;
  public OrganizationNode selectedNode;
  public boolean checkable;
  public boolean allowSelectSelf;
  // "-1" 表示未登录
  public int loginSccid = 0;

  public OrganizationAdapter(List<OrganizationNode> items, Context context, boolean checkable) {
    this.items = items;
    this.context = context;
    this.checkable = checkable;
    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
    loginSccid = loginUserCfg == null ? -1 : loginUserCfg.getSccid();
  }

  public OrganizationAdapter(
      List<OrganizationNode> items,
      Context context,
      boolean checkable,
      boolean allowSelectSelf) {
    this.items = items;
    this.context = context;
    this.checkable = checkable;
    this.allowSelectSelf = allowSelectSelf;
    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
    loginSccid = loginUserCfg == null ? -1 : loginUserCfg.getSccid();
  }

  @Override
  public int getItemCount() {
    if (items == null) {
      return 0;
    } else {
      return items.size();
    }
  }

  // 1: folder, 2: group, 0: user
  @Override
  public int getItemViewType(int position) {
    // Any oType other than 1 or 2 falls back to the user row; getOType is called directly on the
    // item, so items must not be null here.
    OrganizationNode node = items.get(position);
    if (node.getOType() == 1) {
      return 1;
    } else if (node.getOType() == 2) {
      return 2;
    } else {
      return 0;
    }
  }

  public void setSelectedNode(OrganizationNode selectedNode) {
    this.selectedNode = selectedNode;
  }

  public OrganizationNode getSelectedNode() {
    return selectedNode;
  }

  @Override
  public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseHolder holder = null;
    if (viewType == 1) {
      View view =
          LayoutInflater.from(context)
              .inflate(R.layout.organization_folder_item_layout, parent, false);
      holder = new FolderHolder(view);
    } else if (viewType == 2) {
      View view =
          LayoutInflater.from(context)
              .inflate(R.layout.organization_group_item_layout, parent, false);
      holder = new GroupHolder(view);
    } else {
      View view =
          LayoutInflater.from(context)
              .inflate(R.layout.organization_user_item_layout, parent, false);
      holder = new UserHolder(view);
    }

    // Set once per holder, this listener reads items at click time, so it sees the node now at the
    // holder's bound position. A tap on the logged-in user's own row reaches the outer listener
    // only when allowSelectSelf is true; all other taps pass through, and nothing happens while no
    // outer listener is set.
    holder.setListener(
        new OnItemClickListener2() {

          @Override
          public void onItemClick(int position, int itemType) {
            if (listener != null) {
              OrganizationNode node = items.get(position);
              DepartmentUser user = node.getDepartmentUser();
              if (node != null && user != null && loginSccid == user.getSccid()) {
                if (allowSelectSelf) {
                  listener.onItemClick(position, itemType);
                }
              } else {
                listener.onItemClick(position, itemType);
              }
            }
          }
        });

    return holder;
  }

  @Override
  public void onBindViewHolder(BaseHolder holder, int position) {
    OrganizationNode node = items.get(position);
    if (node == null) {
      return;
    }

    // Position is refreshed on every bind because recycled holders are reused for other rows, and
    // clicks read this field.
    holder.setPosition(position);
    if (holder instanceof FolderHolder) {
      holder.setItemType(1);
      FolderHolder folderHolder = (FolderHolder) holder;
      // Shows the name with its child count, e.g. a node named Sales with 3 children reads "Sales
      // ( 3 )"; a null children list shows 0.
      folderHolder.titleView.setText(
          node.getName()
              + " ( "
              + (node.getChildren() != null ? node.getChildren().size() : 0)
              + " )");
    } else if (holder instanceof GroupHolder) {
      holder.setItemType(2);
      GroupHolder groupHolder = (GroupHolder) holder;
      groupHolder.nameView.setText(node.getName());
    } else if (holder instanceof UserHolder) {
      holder.setItemType(0);
      UserHolder userHolder = (UserHolder) holder;
      String name = node.getName();
      userHolder.nameView2.setText(name);
      userHolder.subtitleView.setText(
          NumberUtils.convertName(name));

      if (checkable) {
        boolean checked = node.getDepartmentUser() != null && node.getDepartmentUser().isChecked();
        userHolder.checkBox.setVisibility(View.VISIBLE);
        userHolder.checkBox.setImageResource(
            checked ? R.drawable.checkbox_selected : R.drawable.checkbox_normal);
        DepartmentUser user = node.getDepartmentUser();
        // Disables the logged-in user's checkbox to match the click filter; other rows re-enable
        // it because a recycled view may carry the disabled state.
        if (user != null && loginSccid == user.getSccid()) {
          userHolder.checkBox.setEnabled(false);
        } else {
          userHolder.checkBox.setEnabled(true);
        }
      } else {
        userHolder.checkBox.setVisibility(View.GONE);
      }
    }
  }

  public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
    this.listener = itemClickListener;
  }

  public void setData(List<OrganizationNode> nodes, OrganizationNode node) {
    // Empties the adapter's own list in place and copies nodes into it, so a null or empty nodes
    // leaves no rows; the node is stored as the selection before the full refresh.
    items.clear();
    if (nodes != null && nodes.size() != 0) {
      items.addAll(nodes);
    }
    this.selectedNode = node;
    notifyDataSetChanged();
  }
}
