/*
 * Binds the calendar_activity_interval layout and hands its title area to
 * CalendarLayoutTitleBinding, so the title is exposed as a nested binding rather than a bare view.
 * inflate builds the tree and defers to bind. bind looks up the title container and three text
 * views in a fixed order and throws on the first one that is absent.
 */
package com.ralrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.calendar.R;

/**
 * Holds the views of calendar_activity_interval.
 */
public final class CalendarActivityIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under ll_title; callers reach the title's own children through this
   * nested binding.
   */
  @NonNull
  public final CalendarLayoutTitleBinding llTitle;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  private CalendarActivityIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarLayoutTitleBinding llTitle, @NonNull TextView tvDays,
      @NonNull TextView tvEndDate, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.tvDays = tvDays;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and only added to parent afterwards, so a null parent is
    // fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_activity_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityIntervalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ll_title;
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      // The nested bind runs as soon as ll_title is found and before the remaining lookups, so any
      // exception it throws surfaces ahead of a missing tv_days. Its result is discarded if a
      // later lookup breaks out.
      CalendarLayoutTitleBinding binding_llTitle = CalendarLayoutTitleBinding.bind(llTitle);

      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a LinearLayout; any other root type throws
      // ClassCastException here after all lookups pass.
      return new CalendarActivityIntervalBinding((LinearLayout) rootView, binding_llTitle, tvDays,
          tvEndDate, tvStartDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
