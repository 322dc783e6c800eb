/*
 * Binds TestActivity5's two edit texts, a text view, a button and an image view from a source
 * view. Clicks on both the button and the image view go to the same onViewClicked method, which
 * must tell them apart by view id. unbind clears every field and detaches both click listeners,
 * and it may run only once.
 */
package com.calritra.workspace.UI.activity.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TestActivity5_ViewBinding implements Unbinder {
  private TestActivity5 target;

  private View buttonView;

  private View imageViewView;

  public TestActivity5_ViewBinding(TestActivity5 target, View source) {
    this.target = target;

    target.mEdittext1 = Utils.findRequiredViewAsType(source, R.id.edittext1, "field 'mEdittext1'", EditText.class);
    target.mEdittext2 = Utils.findRequiredViewAsType(source, R.id.edittext2, "field 'mEdittext2'", EditText.class);
    View view;
    // Kept as a plain View so it serves both the castView type check and the reference saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageview, "field 'mImageView' and method 'onViewClicked'");
    // castView fails with an exception if the view at this id is not an ImageView.
    target.mImageView = Utils.castView(view, R.id.imageview, "field 'mImageView'", ImageView.class);
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity5 target = this.target;
    // Guards against a second unbind, which would otherwise reach the now-null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdittext1 = null;
    target.mEdittext2 = null;
    target.mButton = null;
    target.mText1 = null;
    target.mImageView = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
    imageViewView.setOnClickListener(null);
    imageViewView = null;
  }
}
