package com.base.mclibrary.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelix.calendar.R;

/**
 * Shown in place of an empty list: an icon and a line of text.
 */
public class EmptyView extends LinearLayout {
    private final TextView tvEmpty;

    public EmptyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.base_view_empty, this, true);
        tvEmpty = findViewById(R.id.base_tv_empty);
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
    }
}
