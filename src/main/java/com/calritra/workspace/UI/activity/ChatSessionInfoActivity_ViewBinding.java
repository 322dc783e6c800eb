/*
 * Binds the chat session info screen's views into its activity fields and sends clicks on five of
 * them to the activity's single onViewClicked(View) handler. The constructor first runs the parent
 * binding and then looks up each view by id. A required view that is missing or of the wrong type
 * fails the lookup. The clickable views are also kept in this class's own fields so that unbind
 * can detach their listeners after the activity's fields have been nulled. unbind may run only
 * once; a second call throws.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.view.SetItemView;
import com.calritra.workspace.UI.view.SwitchBarItemView;

public class ChatSessionInfoActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already cleared.
   */
  public ChatSessionInfoActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners; they are independent of
   * the activity's own fields.
   */
  public View viewLookAllMember;

  public View viewQrCode;

  public View viewGroupChatName;

  public View viewGroupChatMyName;

  public View viewQuitGroup;

  public ChatSessionInfoActivity_ViewBinding(final ChatSessionInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // The view is fetched untyped first because it is both stored in a field and given a listener;
    // castView then checks its type against TextView.
    view = Utils.findRequiredView(source, R.id.look_all_member, "field 'mLookAllMember' and method 'onViewClicked'");
    target.mLookAllMember = Utils.castView(view, R.id.look_all_member, "field 'mLookAllMember'", TextView.class);
    viewLookAllMember = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks before they reach the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share onViewClicked(v), so the activity must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_codes, "field 'mQRCodeLayout' and method 'onViewClicked'");
    target.mQRCodeLayout = Utils.castView(view, R.id.qr_codes, "field 'mQRCodeLayout'", SetItemView.class);
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_chat_name, "field 'mGroupChatNameLayout' and method 'onViewClicked'");
    target.mGroupChatNameLayout = Utils.castView(view, R.id.group_chat_name, "field 'mGroupChatNameLayout'", SetItemView.class);
    viewGroupChatName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_chat_my_name, "field 'mGroupChatMyNameLayout' and method 'onViewClicked'");
    target.mGroupChatMyNameLayout = Utils.castView(view, R.id.group_chat_my_name, "field 'mGroupChatMyNameLayout'", SetItemView.class);
    viewGroupChatMyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four switch items are bound to fields only and get no click listener here.
    target.mChatToTop = Utils.findRequiredViewAsType(source, R.id.common_chat_to_top, "field 'mChatToTop'", SwitchBarItemView.class);
    target.mMessageDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.message_do_not_disturb, "field 'mMessageDoNotDisturb'", SwitchBarItemView.class);
    target.mSetWorkGroup = Utils.findRequiredViewAsType(source, R.id.set_work_group, "field 'mSetWorkGroup'", SwitchBarItemView.class);
    target.mSetListenerGroup = Utils.findRequiredViewAsType(source, R.id.listener_group, "field 'mSetListenerGroup'", SwitchBarItemView.class);
    // The quit button has no activity field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btn_quit_group, "method 'onViewClicked'");
    viewQuitGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and then nulled before anything else, so a repeated unbind throws instead
    // of clearing twice.
    ChatSessionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mLookAllMember = null;
    target.mQRCodeLayout = null;
    target.mGroupChatNameLayout = null;
    target.mGroupChatMyNameLayout = null;
    target.mChatToTop = null;
    target.mMessageDoNotDisturb = null;
    target.mSetWorkGroup = null;
    target.mSetListenerGroup = null;

    // Detaching each listener drops the anonymous listener, which holds a reference to the target
    // activity.
    viewLookAllMember.setOnClickListener(null);
    viewLookAllMember = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewGroupChatName.setOnClickListener(null);
    viewGroupChatName = null;
    viewGroupChatMyName.setOnClickListener(null);
    viewGroupChatMyName = null;
    viewQuitGroup.setOnClickListener(null);
    viewQuitGroup = null;

    // The parent binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
