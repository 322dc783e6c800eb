package com.calritra.workspace.UI.fragment.ding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.zxing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Lets the superclass bind its views first, then binds the indicator, the pager and the add
 * button, and routes clicks on the add view to onViewClicked().
 */
public class DisplayDingFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {

   public DisplayDingFragment target;

   /**
    * Kept so unbind can remove the click listener it sets.
    */
   public View addClickView;

   public DisplayDingFragment_ViewBinding(DisplayDingFragment target, View source) {
      super(target, source);
      this.target = target;

      target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
      target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
      target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.ding_add, "field 'mFloatingActionButton'", FloatingActionButton.class);
      addClickView = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
      // Butter Knife's debouncing listener drops a click that arrives right after another one.
      addClickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked();
         }
      });
   }

   @Override
   public void unbind() {
      DisplayDingFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // A second unbind throws because target is already null.
      this.target = null;

      target.mMagicIndicator = null;
      target.mViewPager = null;
      target.mFloatingActionButton = null;

      // The listener holds the fragment through target, so it is removed before the view reference
      // is dropped.
      addClickView.setOnClickListener(null);
      addClickView = null;

      // The superclass unbinds last, after this class has cleared its own fields.
      super.unbind();
   }
}
