package com.calritra.workspace.UI.fragment.ding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.esllib.R;

/**
 * Butter Knife binding for DingItemFragment. It looks up each view by id in the source view and
 * assigns it to the fragment's field. A missing id or a view of the wrong type fails here, in the
 * constructor.
 */
public class DingItemFragment_ViewBinding implements Unbinder {

   public DingItemFragment target;

   public DingItemFragment_ViewBinding(DingItemFragment target, View source) {
      this.target = target;

      target.mDingRecycler = Utils.findRequiredViewAsType(source, R.id.ding_item_recycler_view, "field 'mDingRecycler'", RecyclerView.class);
      target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_recycler_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
      target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
      target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
      target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button1, "field 'mRadioButton1'", RadioButton.class);
      target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button2, "field 'mRadioButton2'", RadioButton.class);
   }

   @Override
   public void unbind() {
      DingItemFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing the target first makes a second unbind throw instead of silently running again.
      this.target = null;

      target.mDingRecycler = null;
      target.mRefreshLayout = null;
      target.mStateView = null;
      target.mRadioGroup = null;
      target.mRadioButton1 = null;
      target.mRadioButton2 = null;
   }
}
