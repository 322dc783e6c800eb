/*
 * Wires the chat-forward fragment's views, the search bar, the count label and the confirm button,
 * onto its fields, after the toolbar parent binding. The confirm button's click, debounced, calls
 * `onViewClicked`. `unbind` reverses this: it nulls the fields, detaches the listener and then
 * releases the parent binding.
 */
package com.calritra.workspace.UI.fragment.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class SelectorForwardChatFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public SelectorForwardChatFragment target;

  public View confirmView;

  @UiThread
  public SelectorForwardChatFragment_ViewBinding(final SelectorForwardChatFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mForwardLayout = Utils.findRequiredViewAsType(source, R.id.forward_layout, "field 'mForwardLayout'", RelativeLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mCheckedMemberCount = Utils.findRequiredViewAsType(source, R.id.checkedMemberCount, "field 'mCheckedMemberCount'", TextView.class);
    // The confirm view is fetched once and used three ways: as the `mConfirm` field, as the stored
    // `confirmView` for `unbind`, and as the debounced click target.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectorForwardChatFragment target = this.target;
    // Calling `unbind` twice throws, because `target` is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForwardLayout = null;
    target.mRecyclerview = null;
    target.mSearchIcon = null;
    target.mSearchEdit = null;
    target.mDelete = null;
    target.mCheckedMemberCount = null;
    target.mConfirm = null;

    // The listener captures `target`, so it is removed to drop that reference; the parent `unbind`
    // runs last, after this class's own fields are cleared.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
