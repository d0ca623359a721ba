package com.yl.vlibrary.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.calculator.R;

/**
 * Input dialog: a title, a number field (given content and hint) and 取消 / 确定; 确定 hands the
 * typed number to the listener, and closes without a call when the text is no number. The only
 * type the app uses is "input".
 */
public class CustomCancelDialog extends Dialog {
    private final String title;
    private final String content;
    private final String hint;
    private final Listener_Input listener;

    public interface Listener_Input {
        void callBack(String text);
    }

    public CustomCancelDialog(Context context, String type, String title, String content, String hint, Listener_Input listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_custom_input);
        ((TextView) findViewById(R.id.base_tv_input_title)).setText(title);
        EditText etInput = findViewById(R.id.base_et_input);
        etInput.setText(content);
        etInput.setHint(hint);
        findViewById(R.id.base_tv_input_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.base_tv_input_sure).setOnClickListener(v -> {
            dismiss();
            String text = etInput.getText().toString().trim();
            try {
                Double.parseDouble(text);
            } catch (NumberFormatException notANumber) {
                return; // empty or only ".": the caller's value stays
            }
            if (listener != null) {
                listener.callBack(text);
            }
        });
    }
}
