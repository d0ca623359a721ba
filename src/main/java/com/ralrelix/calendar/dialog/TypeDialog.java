/*
 * A bottom-anchored dialog whose rows are built at runtime, one TextView per entry of TYPES,
 * inside the cala_types container. The current name only decides which row is colored; a tap
 * passes the row's index and name to the listener, if one is set, and then closes the dialog.
 */
package com.ralrelix.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelix.calendar.R;

/**
 * 选择类型: lists the event types; tapping one hands it to the listener and closes the dialog.
 * The type passed in as current is shown highlighted.
 */
public class TypeDialog extends Dialog {

    public interface OnTypeSelectListener {
        void onTypeSelect(int position, String name);
    }

    /**
     * Order matters: a row's index here is the position the listener receives, 0 for the first.
     */
    private static final String[] TYPES = {"生日", "纪念日", "节日", "工作", "生活", "其他"};

    private final String current;
    private OnTypeSelectListener onTypeSelectListener;

    public TypeDialog(Context context, String current) {
        super(context, R.style.transparentFrameWindowStyle);
        this.current = current;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener onTypeSelectListener) {
        this.onTypeSelectListener = onTypeSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cala_dialog_type);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout types = findViewById(R.id.cala_types);
        // 48dp converted to pixels, e.g. density 2.0 gives rows 96 px high.
        int height = Math.round(48 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < TYPES.length; i++) {
            // Copied on each iteration so each click handler keeps its own index.
            int position = i;
            TextView item = new TextView(getContext());
            item.setText(TYPES[i]);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            // Exact string match only; a current of null or of any other name highlights no row.
            item.setTextColor(TYPES[i].equals(current) ? Color.parseColor("#FF9303") : Color.parseColor("#333333"));
            item.setOnClickListener(view -> {
                if (onTypeSelectListener != null) {
                    onTypeSelectListener.onTypeSelect(position, TYPES[position]);
                }
                dismiss();
            });
            types.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
