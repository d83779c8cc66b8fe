/*
 * Looks up KeywordSearchActivity's view fields by id in a source view and connects the cancel
 * button to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and a second unbind throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class KeywordSearchActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private KeywordSearchActivity target;

  private View tvCancelView;

  @UiThread
  public KeywordSearchActivity_ViewBinding(KeywordSearchActivity target) {
    // With no source given, it searches the window's decor view, so binding must happen after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeywordSearchActivity_ViewBinding(final KeywordSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.et_delivery_address, "field 'etDeliveryAddress'", EditText.class);
    View view;
    // The cancel view is kept in tvCancelView so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KeywordSearchActivity target = this.target;
    // The target is cleared before the fields, and that null target is how a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDeliveryAddress = null;
    target.tvCancel = null;
    target.recyclerView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    super.unbind();
  }
}
