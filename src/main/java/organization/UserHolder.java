/*
 * Row holder for a user item that finds the name and subtitle text views and the image used as a
 * checkbox, which the adapter fills on bind.
 */
package organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritra.workspace.R;

/** 展示联系人 */
public class UserHolder extends BaseHolder {

  public TextView nameView2;
  public TextView subtitleView;
  public ImageView checkBox;

  public UserHolder(View itemView) {
    super(itemView);
    nameView2 = itemView.findViewById(R.id.name_tv);
    subtitleView = itemView.findViewById(R.id.subtitle_tv);
    checkBox = itemView.findViewById(R.id.checkbox_iv);
  }
}
