/*
 * Shows saved calculation history in a dialog with a list, a two-tap delete and an optional feed
 * ad. The constructor takes the preference key and a callback. onCreate builds the views, and
 * initRv splits the stored underscore-joined string into list rows. The delete text only reveals
 * the confirm text; confirm runs the callback and then rebuilds the list from storage.
 */
package com.yl.calculator.calculator.his;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 计算器历史记录dialog
 */
public class CalculaterHistoryDialog extends Dialog {
    private Context mContext;
    private View contentView;
    private LayoutInflater inflater;
    /**
     * Preference key that the history string is read from; the constructor always replaces this
     * default with its own argument.
     */
    private String type = "calculator_record";
    /**
     * Called on a confirmed delete without a null check, so callers must pass a listener.
     */
    private Listener listener;
    private FrameLayout mFeedContainer;

    public CalculaterHistoryDialog(Context context, String type, Listener listener) {
        super(context, R.style.CustomDialog); // 主题自定义style @+style/CustomDialog
        this.listener = listener;
        this.mContext = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViews();
    }

    private void setViews() {
        // Logs the same fixed event name each time the dialog is created, whatever the type passed
        // in.
        MobclickAgent.onEvent(mContext, "calculator_record");
        contentView = inflater.inflate(R.layout.cal_calculater_history, null);
        setContentView(contentView);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        TextView tvDel = contentView.findViewById(R.id.tv_del);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        LinearLayout llOkOrCancel = contentView.findViewById(R.id.ll_ok_or_cancel);
        mFeedContainer = contentView.findViewById(R.id.feed_container);
        initRv(recyclerView);
        // The window is full width and as tall as its content, and the decor padding is removed so
        // no gap is left between the layout and the screen sides.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculaterHistoryDialog.this.dismiss();
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only reveals the confirm text; nothing is deleted here.
                tvConfirm.setVisibility(View.VISIBLE);
                Ad_Feed_Utils.cancelTag("history");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before initRv, so the list shows whatever is in storage under
                // type once the listener returns. The confirm text stays visible afterwards.
                listener.success();
                initRv(recyclerView);
                Ad_Feed_Utils.cancelTag("history");
            }
        });
        // The feed container is shown and filled only when this ADUtils check passes. Its
        // "history" tag matches the cancelTag calls in the delete and confirm handlers.
        if (new ADUtils("GMNativeAd",mContext).regex()) {
            mFeedContainer.setVisibility(View.VISIBLE);
            new Ad_Feed_Utils().show_ad(mContext, mFeedContainer, "history");
        }
    }

    private void initRv(RecyclerView recyclerView) {
        // For example, "1+1=2_2*3=6" gives two rows, a value with no "_" gives one row, and an
        // empty or missing value gives none. String.split drops trailing empty parts, so "1+1=2_"
        // also yields one row.
        String s = SpManager.startRead(mContext, LConstant.SP_NAME).getString(type, "");
        String[] split = new String[0];
        if (!TextUtils.isEmpty(s)) {
            if (s.contains("_")) {
                split = s.split("_");
            } else {
                split = new String[]{s};
            }
        }
        List<String> list = new ArrayList<>();
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
        }
        // A new adapter is built on every call, so the refresh after a delete replaces the old
        // one. Scrolling to size - 1 shows the last stored entry, and the size check keeps that
        // index at zero or above. An empty history uses INVISIBLE, so the list still takes up its
        // space.
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            RecordAdapter recordAdapter = new RecordAdapter(R.layout.cal_item_calculator_record_dialog);
            RecyclerViewHelper.initRecyclerViewV(mContext, recyclerView, recordAdapter);
            recordAdapter.setNewData(list);
            recordAdapter.loadMoreEnd();
            recyclerView.scrollToPosition(list.size() - 1);
        }else {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public interface Listener {
        void success();
    }
}
