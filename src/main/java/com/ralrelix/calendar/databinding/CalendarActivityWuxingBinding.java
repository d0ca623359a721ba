/*
 * Holds typed references to the views of the calendar_activity_wuxing layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands it to bind. bind looks up each required
 * view by id and binds the included title layout through CalendarLayoutTitleBinding. It fails with
 * a NullPointerException naming the first id that is absent.
 */
package com.ralrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.shape.ShapeLinearLayout;
import com.ralrelix.calendar.R;

public final class CalendarActivityWuxingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flContent2;

  @NonNull
  public final ImageView ivDateLeft;

  @NonNull
  public final ImageView ivDateRight;

  @NonNull
  public final ShapeLinearLayout llAd;

  @NonNull
  public final ShapeLinearLayout llAd2;

  /**
   * Nested binding for the included title layout, so its child views are reached through this
   * object rather than directly.
   */
  @NonNull
  public final CalendarLayoutTitleBinding llTitle;

  @NonNull
  public final TextView tvBaiji;

  @NonNull
  public final TextView tvCalendarJi;

  @NonNull
  public final TextView tvCalendarYi;

  @NonNull
  public final TextView tvCongsha;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWuxing;

  @NonNull
  public final TextView tvYiji;

  @NonNull
  public final TextView tvYiqu;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private CalendarActivityWuxingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flContent2, @NonNull ImageView ivDateLeft,
      @NonNull ImageView ivDateRight, @NonNull ShapeLinearLayout llAd,
      @NonNull ShapeLinearLayout llAd2, @NonNull CalendarLayoutTitleBinding llTitle,
      @NonNull TextView tvBaiji, @NonNull TextView tvCalendarJi, @NonNull TextView tvCalendarYi,
      @NonNull TextView tvCongsha, @NonNull TextView tvDate, @NonNull TextView tvWuxing,
      @NonNull TextView tvYiji, @NonNull TextView tvYiqu) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flContent2 = flContent2;
    this.ivDateLeft = ivDateLeft;
    this.ivDateRight = ivDateRight;
    this.llAd = llAd;
    this.llAd2 = llAd2;
    this.llTitle = llTitle;
    this.tvBaiji = tvBaiji;
    this.tvCalendarJi = tvCalendarJi;
    this.tvCalendarYi = tvCalendarYi;
    this.tvCongsha = tvCongsha;
    this.tvDate = tvDate;
    this.tvWuxing = tvWuxing;
    this.tvYiji = tvYiji;
    this.tvYiqu = tvYiqu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout root captured at bind time.
    return rootView;
  }

  @NonNull
  public static CalendarActivityWuxingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityWuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root manually when asked; parent must then be
    // non-null, or the addView call fails with a NullPointerException.
    View root = inflater.inflate(R.layout.calendar_activity_wuxing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityWuxingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first missing view, which is reported after the block.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_content_2;
      FrameLayout flContent2 = rootView.findViewById(id);
      if (flContent2 == null) {
        break missingId;
      }

      id = R.id.iv_date_left;
      ImageView ivDateLeft = rootView.findViewById(id);
      if (ivDateLeft == null) {
        break missingId;
      }

      id = R.id.iv_date_right;
      ImageView ivDateRight = rootView.findViewById(id);
      if (ivDateRight == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      ShapeLinearLayout llAd = rootView.findViewById(id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_ad_2;
      ShapeLinearLayout llAd2 = rootView.findViewById(id);
      if (llAd2 == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // Looked up as a plain View because its children are bound by the nested binding on the next
      // line.
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      CalendarLayoutTitleBinding binding_llTitle = CalendarLayoutTitleBinding.bind(llTitle);

      id = R.id.tv_baiji;
      TextView tvBaiji = rootView.findViewById(id);
      if (tvBaiji == null) {
        break missingId;
      }

      id = R.id.tv_calendar_ji;
      TextView tvCalendarJi = rootView.findViewById(id);
      if (tvCalendarJi == null) {
        break missingId;
      }

      id = R.id.tv_calendar_yi;
      TextView tvCalendarYi = rootView.findViewById(id);
      if (tvCalendarYi == null) {
        break missingId;
      }

      id = R.id.tv_congsha;
      TextView tvCongsha = rootView.findViewById(id);
      if (tvCongsha == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_wuxing;
      TextView tvWuxing = rootView.findViewById(id);
      if (tvWuxing == null) {
        break missingId;
      }

      id = R.id.tv_yiji;
      TextView tvYiji = rootView.findViewById(id);
      if (tvYiji == null) {
        break missingId;
      }

      id = R.id.tv_yiqu;
      TextView tvYiqu = rootView.findViewById(id);
      if (tvYiqu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view tree with any other root type throws
      // ClassCastException.
      return new CalendarActivityWuxingBinding((LinearLayout) rootView, flContent, flContent2,
          ivDateLeft, ivDateRight, llAd, llAd2, binding_llTitle, tvBaiji, tvCalendarJi,
          tvCalendarYi, tvCongsha, tvDate, tvWuxing, tvYiji, tvYiqu);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a layout
    // lacking tv_yiqu reports that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
