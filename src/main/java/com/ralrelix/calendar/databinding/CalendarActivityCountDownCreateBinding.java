/*
 * View binding for the countdown-creation layout. inflate reads the layout without attaching it
 * and hands the root to bind. bind looks up each required view by id, binds the nested title
 * include through its own binding, and returns an instance holding all of them. If any view is
 * absent, bind throws a NullPointerException naming the missing id, so the layout and these fields
 * must change together.
 */
package com.ralrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.calendar.R;

/**
 * Holds the views of calendar_activity_count_down_create.
 */
public final class CalendarActivityCountDownCreateBinding implements ViewBinding {
  /**
   * Private and reached through getRoot(). The layout's root must be a LinearLayout, because bind
   * casts it to one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final CalendarLayoutTitleBinding llTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvType;

  private CalendarActivityCountDownCreateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etTitle,
      @NonNull CalendarLayoutTitleBinding llTitle, @NonNull TextView tvDate,
      @NonNull TextView tvSave, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.llTitle = llTitle;
    this.tvDate = tvDate;
    this.tvSave = tvSave;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityCountDownCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the caller adds the root
    // itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityCountDownCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the view returned is the layout's own root and not the
    // parent, which is what bind expects. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.calendar_activity_count_down_create, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityCountDownCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup jump to the error path, with id still holding the
    // id that was not found.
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

      id = R.id.ll_title;
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      // The include is bound through its own binding class, so its children are reached as fields
      // of llTitle, e.g. llTitle.ivBack.
      CalendarLayoutTitleBinding binding_llTitle = CalendarLayoutTitleBinding.bind(llTitle);

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is ever changed to another view
      // type.
      return new CalendarActivityCountDownCreateBinding((LinearLayout) rootView, etContent, etTitle,
          binding_llTitle, tvDate, tvSave, tvType);
    }
    // Turns the numeric id into its resource name of the form package:id/entry, so the error
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
