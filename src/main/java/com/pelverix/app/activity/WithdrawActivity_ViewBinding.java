/*
 * Connects WithdrawActivity's view fields and clicks to the layout. The constructor finds each
 * view in source, casts it, stores it in the activity's field and routes clicks from five views to
 * onViewClicked. unbind reverses this once: it clears the fields and listeners, and a second call
 * throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class WithdrawActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which also serves as the guard against unbinding twice.
   */
  private WithdrawActivity target;

  private View addBankCardLayoutView;
  private View chooseBankCardLayoutView;
  private View btnFullWithdrawalView;
  private View btnConfirmWithdrawalView;
  /**
   * The title-bar text view has no field in the activity and is held here only so its listener can
   * be removed in unbind.
   */
  private View tvTitleRightTextView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The window's decor view is used as the search root, so lookups also cover the title bar that
    // lies outside the activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    // The base binding handles the base activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description text is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.add_bank_card_layout, "field 'addBankCardLayout' and method 'onViewClicked'");
    target.addBankCardLayout = Utils.castView(view, R.id.add_bank_card_layout, "field 'addBankCardLayout'", LinearLayout.class);
    addBankCardLayoutView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are found and cast in one step.
    target.ivBankCard = Utils.findRequiredViewAsType(source, R.id.iv_bank_card, "field 'ivBankCard'", ImageView.class);
    target.tvBankCardName = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_name, "field 'tvBankCardName'", TextView.class);
    target.tvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'tvBankCardNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_bank_card_layout, "field 'chooseBankCardLayout' and method 'onViewClicked'");
    target.chooseBankCardLayout = Utils.castView(view, R.id.choose_bank_card_layout, "field 'chooseBankCardLayout'", LinearLayout.class);
    chooseBankCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'etWithdraw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_full_withdrawal, "field 'btnFullWithdrawal' and method 'onViewClicked'");
    target.btnFullWithdrawal = Utils.castView(view, R.id.btn_full_withdrawal, "field 'btnFullWithdrawal'", TextView.class);
    btnFullWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNotWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_not_withdraw, "field 'tvNotWithdraw'", TextView.class);
    target.tvHandlingFee = Utils.findRequiredViewAsType(source, R.id.tv_handling_fee, "field 'tvHandlingFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_withdrawal, "field 'btnConfirmWithdrawal' and method 'onViewClicked'");
    target.btnConfirmWithdrawal = Utils.castView(view, R.id.btn_confirm_withdrawal, "field 'btnConfirmWithdrawal'", Button.class);
    btnConfirmWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right_text, "method 'onViewClicked'");
    tvTitleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind fails here instead of dereferencing released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBankCardLayout = null;
    target.ivBankCard = null;
    target.tvBankCardName = null;
    target.tvBankCardNumber = null;
    target.chooseBankCardLayout = null;
    target.etWithdraw = null;
    target.btnFullWithdrawal = null;
    target.tvNotWithdraw = null;
    target.tvHandlingFee = null;
    target.btnConfirmWithdrawal = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    addBankCardLayoutView.setOnClickListener(null);
    addBankCardLayoutView = null;
    chooseBankCardLayoutView.setOnClickListener(null);
    chooseBankCardLayoutView = null;
    btnFullWithdrawalView.setOnClickListener(null);
    btnFullWithdrawalView = null;
    btnConfirmWithdrawalView.setOnClickListener(null);
    btnConfirmWithdrawalView = null;
    tvTitleRightTextView.setOnClickListener(null);
    tvTitleRightTextView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
