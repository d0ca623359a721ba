/*
 * A bottom-anchored dialog, configured through Builder, for picking a day and optionally a time.
 * The dialog keeps the Builder itself and reads its fields in onCreate and in the click handlers,
 * so values set after create() are still seen when the dialog is first shown. The confirm button
 * reads both pickers, builds a Calendar for that moment in the default time zone, passes the
 * formatted parts to the listener and then dismisses; cancel only dismisses.
 */
package com.ralrelix.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.ralrelix.calendar.R;

import java.util.Calendar;

/**
 * Picks a date and (unless only the date is asked for) a time of day. On 确定 the listener gets
 * {"2026年", "12月", "18日", "09时", "30分", "00秒", "1797557400"} (at UTC+8): the parts with their
 * units, then the picked moment in seconds since the epoch.
 */
public class DateWithTimeDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String[] timeArray);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to true, so the title is shown unless turned off.
         */
        private boolean showTitle = true;
        private boolean onlyDate;
        private OnDateSelectedListener onDateSelectedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setOnlyDate(boolean onlyDate) {
            this.onlyDate = onlyDate;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
            this.onDateSelectedListener = onDateSelectedListener;
            return this;
        }

        /**
         * Only builds the dialog; the caller still has to show() it, which runs onCreate.
         */
        public DateWithTimeDialog create() {
            return new DateWithTimeDialog(this);
        }
    }

    private final Builder builder;

    private DateWithTimeDialog(Builder builder) {
        super(builder.context, R.style.transparentFrameWindowStyle);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cala_dialog_date_time);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        DatePicker datePicker = findViewById(R.id.cala_date);
        TimePicker timePicker = findViewById(R.id.cala_time);
        timePicker.setIs24HourView(true);
        // INVISIBLE keeps the title's space in the layout, while the time picker below is removed
        // entirely with GONE.
        findViewById(R.id.cala_title).setVisibility(builder.showTitle ? View.VISIBLE : View.INVISIBLE);
        timePicker.setVisibility(builder.onlyDate ? View.GONE : View.VISIBLE);

        findViewById(R.id.cala_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.cala_ok).setOnClickListener(view -> {
            // With onlyDate the time picker is ignored and the moment is midnight at the start of
            // the picked day.
            int hour = builder.onlyDate ? 0 : timePicker.getCurrentHour();
            int minute = builder.onlyDate ? 0 : timePicker.getCurrentMinute();
            Calendar picked = Calendar.getInstance();
            // getInstance() holds the current time, so without clear() the current seconds and
            // milliseconds would stay in the result; once cleared, the epoch value is always a
            // whole minute.
            picked.clear();
            // DatePicker's month is 0-based like Calendar's, so it goes in unchanged; only the
            // displayed string adds 1, e.g. December gives 11 here and "12月" below.
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);
            if (builder.onDateSelectedListener != null) {
                // %02d pads single digits, e.g. hour 9 gives "09时"; the seconds part is always
                // "00秒", and the division by 1000 loses nothing because the milliseconds were
                // cleared.
                builder.onDateSelectedListener.onDateSelected(new String[]{
                        datePicker.getYear() + "年",
                        String.format("%02d月", datePicker.getMonth() + 1),
                        String.format("%02d日", datePicker.getDayOfMonth()),
                        String.format("%02d时", hour),
                        String.format("%02d分", minute),
                        "00秒",
                        String.valueOf(picked.getTimeInMillis() / 1000)});
            }
            dismiss();
        });
    }
}
