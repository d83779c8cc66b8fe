/*
 * Binds the activity's three annotated view fields by looking each id up in a root view and
 * casting it to the field's type; findRequiredViewAsType fails if a view is absent or of another
 * type. The parent binding handles the base activity's fields. unbind nulls the fields and then
 * clears the parent's.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendedCodeActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private RecommendedCodeActivity target;

  @UiThread
  public RecommendedCodeActivity_ViewBinding(RecommendedCodeActivity target) {
    // This form uses the window's decor view as the root, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendedCodeActivity_ViewBinding(RecommendedCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_QR_code, "field 'ivQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendedCodeActivity target = this.target;
    // Calling unbind twice throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.ivQRCode = null;

    // The parent's bindings are cleared only after this class's own fields.
    super.unbind();
  }
}
