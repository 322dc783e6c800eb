/*
 * Wires NoticeInfoFragment2's four layout views into its public fields and sends debounced taps on
 * the confirm text to onViewClicked; unbind undoes both. Each lookup throws at bind time, naming
 * the field, if the layout lacks that id or the view has the wrong type.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeInfoFragment2_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public NoticeInfoFragment2 target;

  public View submitView;

  @UiThread
  public NoticeInfoFragment2_ViewBinding(final NoticeInfoFragment2 target, View source) {
    super(target, source);

    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_notice_info_container, "field 'mContentLayout'", LinearLayout.class);
    target.mProgressRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_notice_info_list, "field 'mProgressRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_notice_info, "field 'mRefresh'", SmartRefreshLayout.class);
    // The confirm view is kept in submitView so that unbind can remove its click listener later.
    submitView = Utils.findRequiredView(source, R.id.tv_notice_info_confirm, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(submitView, R.id.tv_notice_info_confirm, "field 'mSubmit'", TextView.class);
    ((View) submitView).setOnClickListener(new DebouncingOnClickListener() {

      public void doClick(View p0) {
        target.onViewClicked();
      }

    });
  }

  public void unbind() {
    NoticeInfoFragment2 target = this.target;

    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mContentLayout = null;
    target.mProgressRecycler = null;
    target.mRefresh = null;
    target.mSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    // Base-class bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
