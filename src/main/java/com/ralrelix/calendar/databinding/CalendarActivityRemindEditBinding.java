/*
 * Binds calendar_activity_remind_edit: a form with title and content fields, start and end time
 * rows, a type label, two icons, and an included title bar wrapped in CalendarLayoutTitleBinding.
 * Inflating produces the root, and bind resolves ten ids in a fixed order, building the nested
 * binding midway. The instance is created only after every lookup has passed. A missing id
 * anywhere ends binding with a NullPointerException naming that id, and no partial binding is
 * returned.
 */
package com.ralrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.calendar.R;

/**
 * Holds the views of calendar_activity_remind_edit.
 */
public final class CalendarActivityRemindEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  /**
   * Nested binding for the view under include_title; it is built inside bind and reached from here
   * rather than as a plain View.
   */
  @NonNull
  public final CalendarLayoutTitleBinding includeTitle;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final ImageView ivTop;

  /**
   * The LinearLayout and the TextView for each time are separate fields, so a listener or text set
   * on one does not reach the other.
   */
  @NonNull
  public final LinearLayout llTimeEnd;

  @NonNull
  public final LinearLayout llTimeStart;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvType;

  /**
   * Ten arguments in the same order as the fields. A swapped pair of same-typed arguments, such as
   * the two EditTexts, would compile and bind the wrong views.
   */
  private CalendarActivityRemindEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etTitle,
      @NonNull CalendarLayoutTitleBinding includeTitle, @NonNull ImageView ivSubmit,
      @NonNull ImageView ivTop, @NonNull LinearLayout llTimeEnd, @NonNull LinearLayout llTimeStart,
      @NonNull TextView tvTimeEnd, @NonNull TextView tvTimeStart, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.includeTitle = includeTitle;
    this.ivSubmit = ivSubmit;
    this.ivTop = ivTop;
    this.llTimeEnd = llTimeEnd;
    this.llTimeStart = llTimeStart;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityRemindEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityRemindEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; adding to it happens
    // afterwards and only on request.
    View root = inflater.inflate(R.layout.calendar_activity_remind_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityRemindEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // This nested bind happens before iv_submit and the later views are checked, so if iv_top is
      // missing, the work done here is thrown away with the exception.
      CalendarLayoutTitleBinding binding_includeTitle = CalendarLayoutTitleBinding.bind(includeTitle);

      id = R.id.iv_submit;
      ImageView ivSubmit = rootView.findViewById(id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_time_end;
      LinearLayout llTimeEnd = rootView.findViewById(id);
      if (llTimeEnd == null) {
        break missingId;
      }

      id = R.id.ll_time_start;
      LinearLayout llTimeStart = rootView.findViewById(id);
      if (llTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = rootView.findViewById(id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = rootView.findViewById(id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new CalendarActivityRemindEditBinding((LinearLayout) rootView, etContent, etTitle,
          binding_includeTitle, ivSubmit, ivTop, llTimeEnd, llTimeStart, tvTimeEnd, tvTimeStart,
          tvType);
    }
    // After a break, id equals the last id assigned, which is the one whose lookup returned null.
    // getResourceName turns it into the readable package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
