/*
 * Shows a centered, full-width dialog that cannot be cancelled, with the constructor's title as
 * its message, a close button and a confirm button. Confirm runs the registered listener, if one
 * is set, and then dismisses; close only dismisses. On creation it also logs an analytics event
 * that carries the title, and it loads a feed ad into the content frame.
 */
package com.ralrelix.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralrelix.calendar.R;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.Ad_Feed_Utils;

import java.util.HashMap;
import java.util.Map;

public class ConfimDialog extends Dialog {

    LinearLayout llBottom;

    TextView tvContent;

    String title;

    FrameLayout flContent;
    Context mContext;

    public interface OnConfimListener {
        void confim();
    }

    /**
     * The listener is read only when the confirm button is clicked, so it can be set before or
     * after show; with none set, confirm just dismisses.
     */
    public void setOnConfimListener(OnConfimListener onConfimListener) {
        this.onConfimListener = onConfimListener;
    }

    OnConfimListener onConfimListener;

    /**
     * The context is kept for the analytics call and the ad load, which both run in onCreate.
     */
    public ConfimDialog(Context context, String title) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_dialog_confim);

        Window window = getWindow();
        // Back presses and outside touches cannot dismiss the dialog, so the user closes it with
        // the two buttons.
        setCancelable(false);

        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        flContent = findViewById(R.id.fl_content);

        tvContent = findViewById(R.id.tv_content);

        llBottom = findViewById(R.id.ll_bottom);

        findViewById(R.id.tv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_add).setOnClickListener(view -> {
            if (onConfimListener != null) {
                onConfimListener.confim();
            }

            dismiss();
        });


        tvContent.setText(title);
        // Enables both buttons 1500 ms after creation, on the thread that ran onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.tv_add).setEnabled(true);
                findViewById(R.id.tv_close).setEnabled(true);
            }
        }, 1500);

        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        MobclickAgent.onEventObject(mContext, "confim_dialog", map);

        loadAd();

    }

    private void loadAd() {


        // The success callback is empty, so the dialog behaves the same whether or not an ad
        // arrives in flContent.
        new Ad_Feed_Utils().show_ad(mContext, flContent, "cl_confim", 20, new Ad_Feed_Utils.Listener() {


            @Override
            public void success(TTFeedAd ttFeedAd) {
            }

        });
    }

}
