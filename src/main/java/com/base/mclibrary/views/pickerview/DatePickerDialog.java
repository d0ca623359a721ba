/*
 * A date picker that can only be built through its Builder, which collects the context and an
 * optional listener before create(). onCreate inflates the picker layout and wires two buttons: 取消
 * only closes, while 确定 closes and then reads the picker. No initial date is set here, so the
 * picker opens on DatePicker's default date.
 */
package com.base.mclibrary.views.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.DatePicker;

import com.ralrelix.calendar.R;

/**
 * Year / month / day picker. 确定 hands {year, month (1-12), day} as unpadded text, e.g.
 * {"2024", "2", "1"}, to the listener.
 */
public class DatePickerDialog extends Dialog {
    private final OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void onDateSelected(String[] date);
    }

    /**
     * Private so that the Builder is the only way to make one.
     */
    private DatePickerDialog(Context context, OnDateSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_date_picker);
        DatePicker datePicker = findViewById(R.id.base_date_picker);
        findViewById(R.id.base_tv_date_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.base_tv_date_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // DatePicker counts months from 0, so the +1 turns January's 0 into "1". Day and
                // year are passed as read.
                listener.onDateSelected(new String[]{String.valueOf(datePicker.getYear()),
                        String.valueOf(datePicker.getMonth() + 1), String.valueOf(datePicker.getDayOfMonth())});
            }
        });
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the same builder so the calls can be chained.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog holding the listener set so far. If none was set, 确定 simply
         * closes it.
         */
        public DatePickerDialog create() {
            return new DatePickerDialog(context, listener);
        }
    }
}
