/*
 * Connects a CommonPostFooter to its five text views. For each id, the constructor looks up the
 * required view, casts it to TextView, stores it in the matching field and routes its clicks to
 * onViewClicked. Each clickable view is also kept here, so that unbind can clear the target's
 * fields, detach every listener and drop its own references. A missing id fails the bind with an
 * exception naming the field and method.
 */
package com.calritra.workspace.UI.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class CommonPostFooter_ViewBinding implements Unbinder {
  public CommonPostFooter target;

  public View footerText0View;
  public View footerText1View;
  public View footerText2View;
  public View footerText3View;
  public View footerText4View;

  public CommonPostFooter_ViewBinding(CommonPostFooter target, View source) {
    this.target = target;

    View view;
    // The same lookup, store and listener steps repeat for each of the five ids, in order from
    // footer_text0 to footer_text4.
    view = Utils.findRequiredView(source, R.id.footer_text0, "field 'mFooterText0' and method 'onViewClicked'");
    target.mFooterText0 = Utils.castView(view, R.id.footer_text0, "field 'mFooterText0'", TextView.class);
    footerText0View = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession; any listener
    // set later through setOnItemClickListener replaces it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_text1, "field 'mFooterText1' and method 'onViewClicked'");
    target.mFooterText1 = Utils.castView(view, R.id.footer_text1, "field 'mFooterText1'", TextView.class);
    footerText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_text2, "field 'mFooterText2' and method 'onViewClicked'");
    target.mFooterText2 = Utils.castView(view, R.id.footer_text2, "field 'mFooterText2'", TextView.class);
    footerText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_text3, "field 'mFooterText3' and method 'onViewClicked'");
    target.mFooterText3 = Utils.castView(view, R.id.footer_text3, "field 'mFooterText3'", TextView.class);
    footerText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_text4, "field 'mFooterText4' and method 'onViewClicked'");
    target.mFooterText4 = Utils.castView(view, R.id.footer_text4, "field 'mFooterText4'", TextView.class);
    footerText4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonPostFooter target = this.target;
    // Because target is cleared before the fields, a second unbind throws here rather than
    // reaching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooterText0 = null;
    target.mFooterText1 = null;
    target.mFooterText2 = null;
    target.mFooterText3 = null;
    target.mFooterText4 = null;

    // Each stored view has its listener removed before the reference is dropped, since the
    // target's fields are already null at this point.
    footerText0View.setOnClickListener(null);
    footerText0View = null;
    footerText1View.setOnClickListener(null);
    footerText1View = null;
    footerText2View.setOnClickListener(null);
    footerText2View = null;
    footerText3View.setOnClickListener(null);
    footerText3View = null;
    footerText4View.setOnClickListener(null);
    footerText4View = null;

  }
}
