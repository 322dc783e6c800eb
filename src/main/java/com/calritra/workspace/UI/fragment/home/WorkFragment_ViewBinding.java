/*
 * Connects a WorkFragment to the views of its inflated layout and later disconnects them, in the
 * Butter Knife binding style. The constructor looks up six required views by ID, stores each in a
 * field of the fragment, and attaches a debounced click listener to the look-over text view that
 * forwards clicks to the fragment's onViewClicked. unbind reverses this: it nulls those fields and
 * removes the listener. A binding can be unbound only once.
 */
package com.calritra.workspace.UI.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WorkFragment_ViewBinding implements Unbinder {
  public WorkFragment target;

  /**
   * Kept apart from target.mLookOver so that unbind can still remove the click listener after the
   * fragment's field has been nulled.
   */
  public View viewLookOver;

  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    target.mAllAppRecycler = Utils.findRequiredViewAsType(source, 2131296405, "field 'mAllAppRecycler'", RecyclerView.class);
    // Looked up as a plain View because the same view is both cast into the field and given the
    // click listener; the description string names both uses in the error if the view is missing.
    view = Utils.findRequiredView(source, 2131297162, "field 'mLookOver' and method 'onViewClicked'");
    target.mLookOver = Utils.castView(view, 2131297162, "field 'mLookOver'", TextView.class);
    viewLookOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommonLl = Utils.findRequiredViewAsType(source, 2131296617, "field 'mCommonLl'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, 2131297170, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mAllAppLl = Utils.findRequiredViewAsType(source, 2131296406, "field 'mAllAppLl'", LinearLayout.class);
    target.mCommonAppRecycler = Utils.findRequiredViewAsType(source, 2131296616, "field 'mCommonAppRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllAppRecycler = null;
    target.mLookOver = null;
    target.mCommonLl = null;
    target.mMagicIndicator = null;
    target.mAllAppLl = null;
    target.mCommonAppRecycler = null;

    viewLookOver.setOnClickListener(null);
    viewLookOver = null;
  }
}
