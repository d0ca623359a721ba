/*
 * Binds calendar_fragment_mine and exposes its feedback and permission text views so callers can
 * attach actions to them. inflate creates the tree, and bind looks up both ids, throwing with the
 * name of the first one that is absent.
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
 * Holds the views of calendar_fragment_mine.
 */
public final class CalendarFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are final and set only by the private constructor, so a binding never changes
   * which views it points to.
   */
  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvPermission;

  private CalendarFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFeedback,
      @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.tvFeedback = tvFeedback;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built unattached even when attachToParent is true, then added with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      // Reached only when tv_feedback was found; if both views are missing, the message names
      // tv_feedback.
      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding fits only a tree whose root is that
      // class.
      return new CalendarFragmentMineBinding((LinearLayout) rootView, tvFeedback, tvPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
