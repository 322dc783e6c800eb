/*
 * Connects IntercomFragment3's six view fields to the views in its inflated layout and later
 * clears them. The constructor looks up each view by resource id, casts it and stores it in the
 * fragment; unbind sets every field back to null, which is why the fragment null-checks its views
 * before using them.
 */
package com.calritra.workspace.UI.fragment.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class IntercomFragment3_ViewBinding implements Unbinder {
  private IntercomFragment3 target;

  public IntercomFragment3_ViewBinding(IntercomFragment3 target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing from the layout or the
    // view has the wrong type, so a layout change that drops one of these ids fails at bind time.
    target.mIntercomGroupRecycler = Utils.findRequiredViewAsType(source, R.id.intercom_group_recycler, "field 'mIntercomGroupRecycler'", RecyclerView.class);
    target.mStartIntercom = Utils.findRequiredViewAsType(source, R.id.start_intercom, "field 'mStartIntercom'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_message_title_coin2, "field 'mImageView'", ImageView.class);
    target.mIntercomGroupName = Utils.findRequiredViewAsType(source, R.id.intercom_group_name, "field 'mIntercomGroupName'", TextView.class);
    target.mIntercomStatusName = Utils.findRequiredViewAsType(source, R.id.intercom_status_name, "field 'mIntercomStatusName'", TextView.class);
    target.mIntercomStatusText = Utils.findRequiredViewAsType(source, R.id.intercom_status_text, "field 'mIntercomStatusText'", TextView.class);
  }

  @Override
  public void unbind() {
    IntercomFragment3 target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntercomGroupRecycler = null;
    target.mStartIntercom = null;
    target.mImageView = null;
    target.mIntercomGroupName = null;
    target.mIntercomStatusName = null;
    target.mIntercomStatusText = null;
  }
}
