package com.yl.calculator.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.calculator.R;

/**
 * A list of choices shown at the bottom of the screen (callers set the gravity and animation on
 * getWindow() before show()). Tapping an item hands its text to the listener and closes the
 * dialog. An empty title hides the title line.
 */
public class CalBottomDialog extends Dialog {

    /** Receives the text of the tapped item. */
    public interface DialogListener {
        void callBack(String item);
    }

    public CalBottomDialog(Context context, String title, String[] items, DialogListener listener) {
        this(context, "", title, items, -1, listener);
    }

    public CalBottomDialog(Context context, String type, String title, String[] items, DialogListener listener) {
        this(context, type, title, items, -1, listener);
    }

    /**
     * position marks the current choice. For type "mortgage_years" it is the year count the
     * caller keeps (20 for "20年 (240期)"), so the item shown as chosen is position - 1.
     */
    public CalBottomDialog(Context context, String type, String title, final String[] items, int position,
                           final DialogListener listener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.cal_tools_bottom_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = findViewById(R.id.tv_tools_dialog_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        ListView listView = findViewById(R.id.lv_tools_dialog);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.cal_tools_bottom_dialog_item, items));
        int checked = "mortgage_years".equals(type) ? position - 1 : position;
        if (checked >= 0 && checked < items.length) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setItemChecked(checked, true);
            listView.setSelection(checked);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                listener.callBack(items[which]);
                dismiss();
            }
        });
    }
}
