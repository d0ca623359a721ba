/*
 * Keeps four text fields showing one integer in hexadecimal, decimal, octal and binary. Whichever
 * field the user types into is parsed in its own base, and the other three are rewritten from the
 * parsed value. Focus listeners keep one boolean flag per field, and each text watcher converts
 * only while its own flag is set. Because of this, the setText calls a watcher makes still fire
 * the other watchers, but those do no further conversion. Empty or unparsable input clears the
 * other three fields. The back icon closes the screen, and an ad feed and an analytics event run
 * on each resume.
 */
package com.yl.calculator.functionalutils.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * 进制转换
 */

public class Cal_A_Scale extends VBaseActivity implements View.OnClickListener {

    EditText etSixteen;
    EditText etTen;
    EditText etEight;
    EditText etTwo;
    ImageView ivBack;
    TextView tvTitle;
    FrameLayout mBannerContainer;

    /**
     * The focus flags, one per field, are written only by the listeners in initFocus. They are the
     * only guard that stops the watchers from re-entering each other through their programmatic
     * setText calls.
     */
    private boolean sixteen = false;
    private boolean ten = false;
    private boolean eight = false;
    private boolean two = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set to dark text before the base class creates the screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_scale;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etSixteen = findViewById(R.id.et_sixteen);
        etTen = findViewById(R.id.et_ten);
        etEight = findViewById(R.id.et_eight);
        etTwo = findViewById(R.id.et_two);
        mBannerContainer = findViewById(R.id.banner_container);
        // Only the back icon is wired to onClick; the four fields are wired later in initData.
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("进制转换");
        // This relies on initView having bound the fields already. The watchers added by
        // initChanged read the flags that initFocus keeps up to date.
        initFocus();
        initChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the event is recorded and the ad requested each time the
        // screen returns. The tag "scale" is the same one that onPause cancels.
        MobclickAgent.onEvent(this, "fun_scale");
        new Ad_Feed_Utils().show_ad(this,mBannerContainer,"scale");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels by the same tag that onResume passed to show_ad, so each show is paired with a
        // cancel.
        Ad_Feed_Utils.cancelTag("scale");
    }

    private void initChanged() {
        etSixteen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the focused field converts. Example: typing ff gives Integer.valueOf("ff",
                // 16) = 255, so decimal shows 255, octal 377 and binary 11111111. Those setText
                // calls fire the other three watchers, which do nothing because their flags are
                // false.
                if (sixteen) {
                    String inputString = etSixteen.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputString)) {
                        try {
                            // The hex text is parsed once per output. A non-hex character, or a
                            // value above 2147483647 such as ffffffff, throws
                            // NumberFormatException and lands in the catch.
                            etTen.setText(Integer.valueOf(inputString, 16).toString());
                            etEight.setText(Integer.toOctalString(Integer.valueOf(inputString, 16)));
                            etTwo.setText(Integer.toBinaryString(Integer.valueOf(inputString, 16)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure the other fields are emptied rather than left
                            // showing a stale value.
                            etTen.setText("");
                            etEight.setText("");
                            etTwo.setText("");
                        }
                    } else {
                        // Empty or whitespace-only input, after trim, also clears the other three
                        // fields.
                        etTen.setText("");
                        etEight.setText("");
                        etTwo.setText("");
                    }

                }
            }
        });

        etTen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read before the flag check but used only while ten is true.
                String inputString = etTen.getText().toString().trim();

                if (ten) {
                    if (!TextUtils.isEmpty(inputString)) {
                        try {
                            // Negative decimals parse fine. For example, -1 becomes ffffffff,
                            // 37777777777 and thirty-two 1s, because the toHexString,
                            // toOctalString and toBinaryString methods print the unsigned
                            // two's-complement bits.
                            etSixteen.setText(Integer.toHexString(Integer.parseInt(inputString)));
                            etEight.setText(Integer.toOctalString(Integer.parseInt(inputString)));
                            etTwo.setText(Integer.toBinaryString(Integer.parseInt(inputString)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            etSixteen.setText("");
                            etEight.setText("");
                            etTwo.setText("");
                        }
                    } else {
                        etSixteen.setText("");
                        etEight.setText("");
                        etTwo.setText("");
                    }
                }
            }
        });
        etEight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputString = etEight.getText().toString().trim();

                // Example: octal 17 parses to 15, giving f, 15 and 1111. A digit 8 or 9 throws,
                // and the other fields are cleared.
                if (eight) {
                    if (!TextUtils.isEmpty(inputString)) {
                        try {
                            etSixteen.setText(Integer.toHexString(Integer.valueOf(inputString, 8)));
                            etTen.setText(Integer.valueOf(inputString, 8).toString());
                            etTwo.setText(Integer.toBinaryString(Integer.valueOf(inputString, 8)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            etSixteen.setText("");
                            etTen.setText("");
                            etTwo.setText("");
                        }
                    } else {
                        etSixteen.setText("");
                        etTen.setText("");
                        etTwo.setText("");
                    }
                }
            }
        });
        etTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputString = etTwo.getText().toString().trim();

                // Example: binary 1010 parses to 10, giving a, 10 and 12. Any digit other than 0
                // or 1, or a value above 2147483647, throws and clears the other fields.
                if (two) {
                    if (!TextUtils.isEmpty(inputString)) {
                        try {
                            etSixteen.setText(Integer.toHexString(Integer.valueOf(inputString, 2)));
                            etTen.setText(Integer.valueOf(inputString, 2).toString());
                            etEight.setText(Integer.toOctalString(Integer.valueOf(inputString, 2)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            etSixteen.setText("");
                            etTen.setText("");
                            etEight.setText("");
                        }
                    } else {
                        etSixteen.setText("");
                        etTen.setText("");
                        etEight.setText("");
                    }
                }
            }
        });
    }

    private void initFocus() {
        etSixteen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag follows focus both ways. It drops to false when the field loses focus,
                // so this field's watcher ignores text written into it by another field.
                sixteen = hasFocus;
            }
        });
        etTen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ten = hasFocus;
            }
        });
        etEight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                eight = hasFocus;
            }
        });
        etTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                two = hasFocus;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon registers this listener, so any other id is ignored.
        if (id == R.id.iv_back) {
            finish();

        }

    }
}
