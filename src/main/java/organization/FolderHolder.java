/*
 * Row holder for a folder item that finds its title text view; row taps come from the base holder.
 */
package organization;

import android.view.View;
import android.widget.TextView;

import com.calritra.workspace.R;

/** 展示文件夹 */
public class FolderHolder extends BaseHolder {

  public TextView titleView;

  public FolderHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.title_tv);
  }
}
