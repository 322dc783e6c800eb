/*
 * Butter Knife binding for IntercomFragment. The constructor finds each view by id, assigns it to
 * the fragment's field, and sends clicks on four views to onViewClicked, which tells them apart by
 * id. unbind reverses this and may run only once; afterwards the fragment's view fields are null,
 * and the fragment's null checks rely on that.
 */
package com.calritra.workspace.UI.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.UI.view.WaveView;
import com.zxing.R;

public class IntercomFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already released.
   */
  public IntercomFragment target;

  /**
   * The four clickable views are kept here only so unbind can detach their listeners.
   */
  public View imageView;

  public View imageView0;

  public View intercomMap;

  public View intercomChat;

  public IntercomFragment_ViewBinding(final IntercomFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the layout lacks the id or the view has another type, and the
    // string names the field in that error.
    target.mStartIntercom = Utils.findRequiredViewAsType(source, R.id.startIntercom, "field 'mStartIntercom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageView, "field 'mImageView' and method 'onViewClicked'");
    target.mImageView = Utils.castView(view, R.id.imageView, "field 'mImageView'", ImageView.class);
    imageView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // fragment, in addition to the fragment's own checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView0, "field 'mImageView0' and method 'onViewClicked'");
    target.mImageView0 = Utils.castView(view, R.id.imageView0, "field 'mImageView0'", ImageView.class);
    imageView0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIntercomGroupName = Utils.findRequiredViewAsType(source, R.id.title, "field 'mIntercomGroupName'", TextView.class);
    target.mReceiveState = Utils.findRequiredViewAsType(source, R.id.receiveState, "field 'mReceiveState'", TextView.class);
    target.mIntercomState = Utils.findRequiredViewAsType(source, R.id.intercomState, "field 'mIntercomState'", TextView.class);
    target.mIntercomLastName = Utils.findRequiredViewAsType(source, R.id.intercomLastName, "field 'mIntercomLastName'", TextView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'mWaveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.intercomMap, "field 'mIntercomMap' and method 'onViewClicked'");
    target.mIntercomMap = Utils.castView(view, R.id.intercomMap, "field 'mIntercomMap'", TextView.class);
    intercomMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intercomChat, "field 'mIntercomChat' and method 'onViewClicked'");
    target.mIntercomChat = Utils.castView(view, R.id.intercomChat, "field 'mIntercomChat'", TextView.class);
    intercomChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntercomFragment target = this.target;
    // A second call throws instead of running the null-outs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // postGroupRefresh and WaveDrawTask test these nulled fields to skip work once the views are
    // gone.
    target.mStartIntercom = null;
    target.mImageView = null;
    target.mImageView0 = null;
    target.mIntercomGroupName = null;
    target.mReceiveState = null;
    target.mIntercomState = null;
    target.mIntercomLastName = null;
    target.mWaveView = null;
    target.mIntercomMap = null;
    target.mIntercomChat = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    imageView.setOnClickListener(null);
    imageView = null;
    imageView0.setOnClickListener(null);
    imageView0 = null;
    intercomMap.setOnClickListener(null);
    intercomMap = null;
    intercomChat.setOnClickListener(null);
    intercomChat = null;
  }
}
