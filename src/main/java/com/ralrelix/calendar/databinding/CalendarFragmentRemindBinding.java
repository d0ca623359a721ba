/*
 * Binds calendar_fragment_remind, which pairs a top area with name, date, edit and countdown
 * labels, a list, and two icons. Callers inflate it into a parent of their choosing, or pass an
 * existing root to bind, which resolves eight ids in a fixed order. On success, every field refers
 * to a found view. On the first absent id, no binding is made and the exception names that id.
 */
package com.ralrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.calendar.R;

/**
 * Holds the views of calendar_fragment_remind.
 */
public final class CalendarFragmentRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRemindAdd;

  /**
   * A LinearLayout separate from the root. bind finds it by ll_remind_top at any depth and does
   * not check that it is a direct child.
   */
  @NonNull
  public final LinearLayout llRemindTop;

  @NonNull
  public final RecyclerView recyView;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvRemindDate;

  @NonNull
  public final TextView tvRemindEdit;

  @NonNull
  public final TextView tvRemindName;

  /**
   * Nine parameters, root first; only bind calls this, after every value has passed its null
   * check.
   */
  private CalendarFragmentRemindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRemindAdd, @NonNull LinearLayout llRemindTop,
      @NonNull RecyclerView recyView, @NonNull TextView tvCountDown, @NonNull TextView tvRemindDate,
      @NonNull TextView tvRemindEdit, @NonNull TextView tvRemindName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRemindAdd = ivRemindAdd;
    this.llRemindTop = llRemindTop;
    this.recyView = recyView;
    this.tvCountDown = tvCountDown;
    this.tvRemindDate = tvRemindDate;
    this.tvRemindEdit = tvRemindEdit;
    this.tvRemindName = tvRemindName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFragmentRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; the flag controls a separate addView
    // rather than the inflater's own attach.
    View root = inflater.inflate(R.layout.calendar_fragment_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentRemindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Every lookup searches the whole subtree under rootView, so the order here only matters for
      // which missing id is reported.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_remind_add;
      ImageView ivRemindAdd = rootView.findViewById(id);
      if (ivRemindAdd == null) {
        break missingId;
      }

      id = R.id.ll_remind_top;
      LinearLayout llRemindTop = rootView.findViewById(id);
      if (llRemindTop == null) {
        break missingId;
      }

      id = R.id.recy_view;
      RecyclerView recyView = rootView.findViewById(id);
      if (recyView == null) {
        break missingId;
      }

      // Example: a layout lacking tv_count_down and tv_remind_name passes the first four lookups,
      // breaks here, and reports tv_count_down.
      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_remind_date;
      TextView tvRemindDate = rootView.findViewById(id);
      if (tvRemindDate == null) {
        break missingId;
      }

      id = R.id.tv_remind_edit;
      TextView tvRemindEdit = rootView.findViewById(id);
      if (tvRemindEdit == null) {
        break missingId;
      }

      id = R.id.tv_remind_name;
      TextView tvRemindName = rootView.findViewById(id);
      if (tvRemindName == null) {
        break missingId;
      }

      // Typed as LinearLayout because getRoot returns one; a root of another class throws
      // ClassCastException at this cast.
      return new CalendarFragmentRemindBinding((LinearLayout) rootView, ivBack, ivRemindAdd,
          llRemindTop, recyView, tvCountDown, tvRemindDate, tvRemindEdit, tvRemindName);
    }
    // Converts the numeric id into its package:id/name form so the message names the missing view
    // rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
