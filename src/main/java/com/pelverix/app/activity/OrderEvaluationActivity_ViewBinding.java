/*
 * Connects OrderEvaluationActivity's view fields to the views in its layout, routes submit-button
 * clicks to onViewClicked, and undoes all of this in unbind. The constructor looks up each view by
 * id inside the source view and casts it to the field's type. unbind nulls every field and
 * detaches the click listener. An instance can be unbound once; a second call throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.RatingBarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderEvaluationActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * A non-null target means the bindings are live; unbind sets it to null to mark them as cleared.
   */
  private OrderEvaluationActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button it was set on.
   */
  private View btnSubmitView;

  @UiThread
  public OrderEvaluationActivity_ViewBinding(OrderEvaluationActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEvaluationActivity_ViewBinding(final OrderEvaluationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup passes a description naming the field, which appears in the error raised if the
    // id is absent or the view has another type.
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.rating_bar_view, "field 'ratingBarView'", RatingBarView.class);
    target.rbConditionPerformance = Utils.findRequiredViewAsType(source, R.id.rb_condition_performance, "field 'rbConditionPerformance'", RatingBarView.class);
    target.rbNeatVehicles = Utils.findRequiredViewAsType(source, R.id.rb_neat_vehicles, "field 'rbNeatVehicles'", RatingBarView.class);
    target.rbServiceAttitude = Utils.findRequiredViewAsType(source, R.id.rb_service_attitude, "field 'rbServiceAttitude'", RatingBarView.class);
    target.rbServiceEfficiencyRating = Utils.findRequiredViewAsType(source, R.id.rb_service_efficiency_rating, "field 'rbServiceEfficiencyRating'", RatingBarView.class);
    target.etEvaluationContent = Utils.findRequiredViewAsType(source, R.id.et_evaluation_content, "field 'etEvaluationContent'", EditText.class);
    View view;
    // The button is looked up once as a plain View. That same reference serves the field cast, the
    // stored btnSubmitView and the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onViewClicked,
    // which reduces duplicate submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evaluationLayout = Utils.findRequiredViewAsType(source, R.id.evaluation_layout, "field 'evaluationLayout'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvAppraiser = Utils.findRequiredViewAsType(source, R.id.tv_appraiser, "field 'tvAppraiser'", TextView.class);
    target.tvStoreScore = Utils.findRequiredViewAsType(source, R.id.tv_store_score, "field 'tvStoreScore'", TextView.class);
    target.tvEvaluationTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time, "field 'tvEvaluationTime'", TextView.class);
    target.tvEvaluationContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_content, "field 'tvEvaluationContent'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.replyContentLayout = Utils.findRequiredViewAsType(source, R.id.reply_content_layout, "field 'replyContentLayout'", LinearLayout.class);
    target.detailsRatingBarView = Utils.findRequiredViewAsType(source, R.id.details_rating_bar_view, "field 'detailsRatingBarView'", RatingBarView.class);
    target.evaluationDetailsLayout = Utils.findRequiredViewAsType(source, R.id.evaluation_details_layout, "field 'evaluationDetailsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderEvaluationActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of nulling fields on an activity that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBarView = null;
    target.rbConditionPerformance = null;
    target.rbNeatVehicles = null;
    target.rbServiceAttitude = null;
    target.rbServiceEfficiencyRating = null;
    target.etEvaluationContent = null;
    target.btnSubmit = null;
    target.evaluationLayout = null;
    target.ivAvatar = null;
    target.tvAppraiser = null;
    target.tvStoreScore = null;
    target.tvEvaluationTime = null;
    target.tvEvaluationContent = null;
    target.tvReplyContent = null;
    target.replyContentLayout = null;
    target.detailsRatingBarView = null;
    target.evaluationDetailsLayout = null;

    // Clearing the listener drops the button's reference to the anonymous listener, which captures
    // target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // The base class releases its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
