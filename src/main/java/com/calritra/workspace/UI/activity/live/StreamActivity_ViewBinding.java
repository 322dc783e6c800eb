/*
 * Connects StreamActivity's view fields and click handling to the inflated layout. The constructor
 * first lets the toolbar binding set up its own views, then looks up each id in the source view,
 * stores it in the activity field, and gives the seven clickable views a listener that forwards to
 * onViewClicked. It keeps those seven views in its own fields so unbind can detach the listeners
 * later. unbind clears the activity fields and listeners once, throws if called again, and
 * finishes by running the parent's cleanup.
 */
package com.calritra.workspace.UI.activity.live;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ToolbarActivity_ViewBinding;

public class StreamActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public StreamActivity target;

  /**
   * These seven fields each hold one clickable view, kept only so unbind can remove its listener.
   * The number in each name has no link to the view's meaning.
   */
  public View view27;

  public View view29;

  public View view31;

  public View view33;

  public View view25;

  public View view23;

  public View view21;

  /**
   * Each findRequired lookup fails with an exception naming the field or method if the layout
   * lacks that id, so the layout must hold every id used here.
   */
  public StreamActivity_ViewBinding(final StreamActivity target, View source) {
    // Runs first so the toolbar views inherited from ToolbarActivity are bound before this class's
    // own views.
    super(target, source);

    this.target = target;

    View view;
    // Bound as a field only: mLiveCamera gets no click listener here.
    target.mLiveCamera = Utils.findRequiredViewAsType(source, R.id.mLiveCamera, "field 'mLiveCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mEndLive, "field 'mEndLive' and method 'onViewClicked'");
    target.mEndLive = Utils.castView(view, R.id.mEndLive, "field 'mEndLive'", ImageView.class);
    view27 = view;
    // The debouncing listener drops rapid repeat taps, then hands the tapped view to
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLiveStatus = Utils.findRequiredViewAsType(source, R.id.mLiveStatus, "field 'mLiveStatus'", TextView.class);
    target.mLiveTime = Utils.findRequiredViewAsType(source, R.id.mLiveTime, "field 'mLiveTime'", Chronometer.class);
    target.mLiveStatusLayout = Utils.findRequiredViewAsType(source, R.id.mLiveStatusLayout, "field 'mLiveStatusLayout'", LinearLayout.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.mEditLayout, "field 'mEditLayout'", LinearLayoutCompat.class);
    target.mSharedLayout = Utils.findRequiredViewAsType(source, R.id.mSharedLayout, "field 'mSharedLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mNetworkStatus, "field 'mNetworkStatus' and method 'onViewClicked'");
    target.mNetworkStatus = Utils.castView(view, R.id.mNetworkStatus, "field 'mNetworkStatus'", TextView.class);
    view29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareLive, "field 'mShareLive' and method 'onViewClicked'");
    target.mShareLive = Utils.castView(view, R.id.mShareLive, "field 'mShareLive'", ImageView.class);
    view31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLiveRecycler = Utils.findRequiredViewAsType(source, R.id.mLiveRecycler, "field 'mLiveRecycler'", RecyclerView.class);
    target.mLiveEdit = Utils.findRequiredViewAsType(source, R.id.mLiveEdit, "field 'mLiveEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mStartStopButton, "field 'mStartStopButton' and method 'onViewClicked'");
    target.mStartStopButton = Utils.castView(view, R.id.mStartStopButton, "field 'mStartStopButton'", TextView.class);
    view33 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLiveWindow, "field 'mLiveWindow' and method 'onViewClicked'");
    target.mLiveWindow = Utils.castView(view, R.id.mLiveWindow, "field 'mLiveWindow'", ImageView.class);
    view25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mEditToggle and mSend have no activity fields; they are kept here only for their click
    // listeners.
    view = Utils.findRequiredView(source, R.id.mEditToggle, "method 'onViewClicked'");
    view23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSend, "method 'onViewClicked'");
    view21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StreamActivity target = this.target;
    // A second unbind fails fast here, before it could reach the view fields it has already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent for the check above.
    this.target = null;

    target.mLiveCamera = null;
    target.mEndLive = null;
    target.mLiveStatus = null;
    target.mLiveTime = null;
    target.mLiveStatusLayout = null;
    target.mEditLayout = null;
    target.mSharedLayout = null;
    target.mNetworkStatus = null;
    target.mShareLive = null;
    target.mLiveRecycler = null;
    target.mLiveEdit = null;
    target.mStartStopButton = null;
    target.mLiveWindow = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep the
    // activity alive.
    view27.setOnClickListener(null);
    view27 = null;
    view29.setOnClickListener(null);
    view29 = null;
    view31.setOnClickListener(null);
    view31 = null;
    view33.setOnClickListener(null);
    view33 = null;
    view25.setOnClickListener(null);
    view25 = null;
    view23.setOnClickListener(null);
    view23 = null;
    view21.setOnClickListener(null);
    view21 = null;

    // Runs last, so the parent's toolbar bindings are cleared after this class's own.
    super.unbind();
  }
}
