/*
 * Binds calendar_fragment_count_down_day, whose two RecyclerViews sit beside an intervals label
 * and add and back icons. Either inflate overload produces the tree and passes its root to bind.
 * bind checks the five ids in order and builds the instance only when all are present.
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
 * Holds the views of calendar_fragment_count_down_day.
 */
public final class CalendarFragmentCountDownDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  /**
   * recyFestival and recyMy are two independent lists; the binding keeps them apart and sets
   * neither adapter.
   */
  @NonNull
  public final RecyclerView recyFestival;

  @NonNull
  public final RecyclerView recyMy;

  @NonNull
  public final TextView tvIntervals;

  private CalendarFragmentCountDownDayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivBack, @NonNull RecyclerView recyFestival,
      @NonNull RecyclerView recyMy, @NonNull TextView tvIntervals) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.recyFestival = recyFestival;
    this.recyMy = recyMy;
    this.tvIntervals = tvIntervals;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFragmentCountDownDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout parameters on the root in the XML are not resolved
    // against any container until something adds the root to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFragmentCountDownDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so attaching happens at most once, through addView below.
    View root = inflater.inflate(R.layout.calendar_fragment_count_down_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentCountDownDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // If recy_festival is missing, ivAdd and ivBack have already been found but are dropped, and
      // the message names recy_festival.
      id = R.id.recy_festival;
      RecyclerView recyFestival = rootView.findViewById(id);
      if (recyFestival == null) {
        break missingId;
      }

      id = R.id.recy_my;
      RecyclerView recyMy = rootView.findViewById(id);
      if (recyMy == null) {
        break missingId;
      }

      id = R.id.tv_intervals;
      TextView tvIntervals = rootView.findViewById(id);
      if (tvIntervals == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root class throws ClassCastException even
      // with every child present.
      return new CalendarFragmentCountDownDayBinding((LinearLayout) rootView, ivAdd, ivBack,
          recyFestival, recyMy, tvIntervals);
    }
    // id holds the failed lookup's id, never one that was found, because each assignment comes
    // before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
