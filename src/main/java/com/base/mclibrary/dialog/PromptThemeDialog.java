/*
 * A confirmation dialog. The caller passes the text and a listener, and onCreate puts the text
 * into the prompt layout. Each button dismisses the dialog first and then calls onSure or onClose.
 * A null listener is allowed, and then either button only closes the dialog. Closing the dialog
 * any other way calls neither method.
 */
package com.base.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ralrelix.calendar.R;

/**
 * A message with 取消 / 确定 buttons; each button closes the dialog and tells the listener.
 */
public class PromptThemeDialog extends Dialog {
    private final String message;
    private final PromptClickSureListener listener;

    public interface PromptClickSureListener {
        void onSure();

        void onClose();
    }

    public PromptThemeDialog(Context context, String message, PromptClickSureListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept ahead of setContentView, because the window accepts feature requests only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_prompt);
        ((TextView) findViewById(R.id.base_tv_prompt_message)).setText(message);
        // Dismissal comes before the callback, so a listener that opens another dialog or finishes
        // the activity acts once this one is gone.
        findViewById(R.id.base_tv_prompt_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
        });
        findViewById(R.id.base_tv_prompt_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
