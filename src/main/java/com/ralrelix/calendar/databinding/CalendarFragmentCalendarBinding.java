/*
 * Binds calendar_fragment_calendar, which combines a com.haibin CalendarView with a RecyclerView,
 * a card layout, several date and lunar text views, and three icons. inflate takes a parent and an
 * attach flag and then calls bind, which resolves all thirteen children in declaration order. Each
 * field is final and non-null once construction succeeds. A single missing id throws instead of
 * yielding a binding with gaps.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;
import com.ralrelix.calendar.R;

/**
 * Holds the views of calendar_fragment_calendar.
 */
public final class CalendarFragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind types its lookup as this CalendarView class, so a different view under calendar_view
   * throws ClassCastException.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final LinearLayout llCard;

  /**
   * Holds the RecyclerView only; its adapter and layout manager are not set here and stay whatever
   * the layout declares.
   */
  @NonNull
  public final RecyclerView recyView;

  /**
   * tvCalendarJi and tvCalendarYi are distinct TextViews bound from tv_calendar_ji and
   * tv_calendar_yi. Their text is set by callers, not by the binding.
   */
  @NonNull
  public final TextView tvCalendarJi;

  @NonNull
  public final TextView tvCalendarYi;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLunar;

  @NonNull
  public final TextView tvDateLunarInfo;

  @NonNull
  public final TextView tvMonth;

  /**
   * Fourteen parameters: the root, then the thirteen children in the order bind finds them.
   */
  private CalendarFragmentCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull FrameLayout flContent, @NonNull ImageView ivAdd,
      @NonNull ImageView ivBack, @NonNull ImageView ivToday, @NonNull LinearLayout llCard,
      @NonNull RecyclerView recyView, @NonNull TextView tvCalendarJi,
      @NonNull TextView tvCalendarYi, @NonNull TextView tvDate, @NonNull TextView tvDateLunar,
      @NonNull TextView tvDateLunarInfo, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.flContent = flContent;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivToday = ivToday;
    this.llCard = llCard;
    this.recyView = recyView;
    this.tvCalendarJi = tvCalendarJi;
    this.tvCalendarYi = tvCalendarYi;
    this.tvDate = tvDate;
    this.tvDateLunar = tvDateLunar;
    this.tvDateLunarInfo = tvDateLunarInfo;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted as long as attachToParent is false; passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.calendar_fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in field order, so the first missing id decides the message. With both tv_date
      // and tv_month absent, the exception names tv_date.
      id = R.id.calendar_view;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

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

      id = R.id.iv_today;
      ImageView ivToday = rootView.findViewById(id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = rootView.findViewById(id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.recy_view;
      // Declared as RecyclerView, so the view under recy_view must be one; findViewById's generic
      // return is checked on this assignment.
      RecyclerView recyView = rootView.findViewById(id);
      if (recyView == null) {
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

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_lunar;
      TextView tvDateLunar = rootView.findViewById(id);
      if (tvDateLunar == null) {
        break missingId;
      }

      id = R.id.tv_date_lunar_info;
      TextView tvDateLunarInfo = rootView.findViewById(id);
      if (tvDateLunarInfo == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      return new CalendarFragmentCalendarBinding((LinearLayout) rootView, calendarView, flContent,
          ivAdd, ivBack, ivToday, llCard, recyView, tvCalendarJi, tvCalendarYi, tvDate, tvDateLunar,
          tvDateLunarInfo, tvMonth);
    }
    // The message is built only on failure, so a successful bind never calls into resources for
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
