/*
 * Binds the calendar_activity_permission layout's back icon and Switch so callers can use them
 * without their own lookups. inflate creates the tree, and bind finds both children and throws
 * with the resource name of whichever is absent first.
 */
package com.ralrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.calendar.R;

/**
 * Holds the views of calendar_activity_permission.
 */
public final class CalendarActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds an android.widget.Switch, so the view under st_calendar must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch stCalendar;

  private CalendarActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull Switch stCalendar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.stCalendar = stCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.calendar_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_back;
      // findViewById searches rootView and its descendants depth-first, so if two views share
      // iv_back, the first one it meets is bound.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.st_calendar;
      Switch stCalendar = rootView.findViewById(id);
      if (stCalendar == null) {
        break missingId;
      }

      // Only reached when both lookups return non-null; the root itself must be a LinearLayout for
      // this cast to succeed.
      return new CalendarActivityPermissionBinding((LinearLayout) rootView, ivBack, stCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
