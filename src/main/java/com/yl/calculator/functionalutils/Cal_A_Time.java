/*
 * Converts a time amount typed into any one of seven fields (seconds, minutes, hours, days, weeks,
 * months and years) into the other six. The same screen also has a back button, a title and an ad
 * banner. initView binds the views, then initData sets the title and installs a focus listener and
 * a text watcher on each field. The focus listener keeps a flag saying whether its field holds
 * focus, and the field's watcher converts only while that flag is set, so the values it writes
 * into the other fields do not set off their watchers. Most factors treat a month as 30 days and a
 * year as 365 days.
 */
package com.yl.calculator.functionalutils;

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
import com.yl.calculator.utils.AppUtil;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * A watcher writes only to the other six fields and never to its own, so the text being typed and
 * its cursor are left as they are.
 */
public class Cal_A_Time extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;

    FrameLayout mBannerContainer;
    EditText etS;// 秒
    EditText etMin;//分
    EditText etH;//时
    EditText etD;//天
    EditText etW;//周
    EditText etM;//月
    EditText etY;//年
    /**
     * One focus flag per field, written only by the listeners in initFocus. They start false, so
     * no watcher converts anything until its field has gained focus at least once.
     */
    private boolean sFocused = false;
    private boolean minFocused = false;
    private boolean hFocused = false;
    private boolean dFocused = false;
    private boolean wFocused = false;
    private boolean mFocused = false;
    private boolean yFocused = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set to dark text and icons before the base onCreate runs.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//这里可以修改状态栏的字体颜色
                .init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        // The layout must hold every id looked up in initView. A missing id makes findViewById
        // return null, and the first call on that view would throw.
        return R.layout.cal_a_time;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        etS = findViewById(R.id.et_s);
        etMin = findViewById(R.id.et_min);
        etH = findViewById(R.id.et_h);
        etD = findViewById(R.id.et_d);
        etW = findViewById(R.id.et_w);
        etM = findViewById(R.id.et_m);
        etY = findViewById(R.id.et_y);

        mBannerContainer = findViewById(R.id.banner_container);

        // Only the back icon gets this listener, so onClick has just that one id to handle.
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("时间转换");
        // The order of these two calls does not matter. The watchers read the flags when text
        // changes, not when they are installed.
        initFocus();
        initChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics event is logged on every resume, including each return to this screen, not
        // only once per launch.
        MobclickAgent.onEvent(this, "fun_time");
        // A new Ad_Feed_Utils is made on each resume and tagged "time". onPause cancels by that
        // same tag, so the two strings must stay equal.
        new Ad_Feed_Utils().show_ad(this, mBannerContainer, "time");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("time");
    }

    /**
     * All seven watchers follow one pattern: an early return unless their field is focused, then
     * either six conversions or six clears. Each factor is the number of target units in one
     * source unit.
     */
    private void initChanged() {//秒 分 时 天 周 月 年
        etS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText on another field fires that field's watcher as well. Without this guard,
                // typing in seconds would rewrite minutes, whose watcher would rewrite seconds and
                // the rest, and so on without end.
                if (!sFocused) {
                    return;
                }
                // The text is trimmed, so input made only of spaces counts as empty and clears the
                // other fields.
                String temp = etS.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // The f suffix makes the factor a float. Plain 1 / 60 is integer division and
                    // would give 0, so every minute value would come from a zero factor.
                    etMin.setText(AppUtil.ride(temp, 1 / 60f, 0, true));
                    etH.setText(AppUtil.ride(temp, 1 / 3600f, 0, true));
                    etD.setText(AppUtil.ride(temp, 1 / 86400f, 0, true));
                    etW.setText(AppUtil.ride(temp, 1 / 604800f, 0, true));
                    etM.setText(AppUtil.ride(temp, 1 / 2592000f, 0, true));
                    etY.setText(AppUtil.ride(temp, 1 / 31536000f, 0, true));
                } else {
                    // Clearing also fires the other fields' watchers, but each of them returns at
                    // its guard because only this field is focused.
                    etMin.setText("");
                    etH.setText("");
                    etD.setText("");
                    etW.setText("");
                    etM.setText("");
                    etY.setText("");
                }


            }
        });

        etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!minFocused) {
                    return;
                }
                String temp = etMin.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // The factors here are exact integers: 2 minutes gives 2 and 60, that is 120
                    // seconds.
                    etS.setText(AppUtil.ride(temp, 60, 0, true));
                    etH.setText(AppUtil.ride(temp, 1 / 60f, 0, true));
                    etD.setText(AppUtil.ride(temp, 1 / 1440f, 0, true));
                    etW.setText(AppUtil.ride(temp, 1 / 10080f, 0, true));
                    etM.setText(AppUtil.ride(temp, 1 / 43200f, 0, true));
                    etY.setText(AppUtil.ride(temp, 1 / 525600f, 0, true));
                } else {
                    etS.setText("");
                    etH.setText("");
                    etD.setText("");
                    etW.setText("");
                    etM.setText("");
                    etY.setText("");
                }


            }
        });

        etH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!hFocused) {
                    return;
                }
                String temp = etH.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // One hour is 3600 seconds and 60 minutes. Going down to days, 36 hours with
                    // 1/24f gives 1.5 days.
                    etS.setText(AppUtil.ride(temp, 3600, 0, true));
                    etMin.setText(AppUtil.ride(temp, 60, 0, true));
                    etD.setText(AppUtil.ride(temp, 1 / 24f, 0, true));
                    etW.setText(AppUtil.ride(temp, 1 / 168f, 0, true));
                    etM.setText(AppUtil.ride(temp, 1 / 720f, 0, true));
                    etY.setText(AppUtil.ride(temp, 1 / 8760f, 0, true));
                } else {
                    etS.setText("");
                    etMin.setText("");
                    etD.setText("");
                    etW.setText("");
                    etM.setText("");
                    etY.setText("");
                }


            }
        });

        etD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!dFocused) {
                    return;
                }
                String temp = etD.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // 86400 is 24 × 3600 and 1440 is 24 × 60. These are the same day length the
                    // seconds and minutes watchers divide by.
                    etS.setText(AppUtil.ride(temp, 86400, 0, true));
                    etMin.setText(AppUtil.ride(temp, 1440, 0, true));
                    etH.setText(AppUtil.ride(temp, 24, 0, true));
                    etW.setText(AppUtil.ride(temp, 1 / 7f, 0, true));
                    etM.setText(AppUtil.ride(temp, 1 / 30f, 0, true));
                    etY.setText(AppUtil.ride(temp, 1 / 365f, 0, true));
                } else {
                    etS.setText("");
                    etMin.setText("");
                    etH.setText("");
                    etW.setText("");
                    etM.setText("");
                    etY.setText("");
                }


            }
        });

        etW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!wFocused) {
                    return;
                }
                String temp = etW.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // One week is 7 days, so 604800 = 7 × 86400, 10080 = 7 × 1440 and 168 = 7 ×
                    // 24.
                    etS.setText(AppUtil.ride(temp, 604800, 0, true));
                    etMin.setText(AppUtil.ride(temp, 10080, 0, true));
                    etH.setText(AppUtil.ride(temp, 168, 0, true));
                    etD.setText(AppUtil.ride(temp, 7, 0, true));
                    // Weeks to months and years use the day field's 30-day month and 365-day year,
                    // so 4 weeks gives 28/30 months, as 28 days does.
                    etM.setText(AppUtil.ride(temp, 7 / 30f, 0, true));
                    etY.setText(AppUtil.ride(temp, 7 / 365f, 0, true));
                } else {
                    etS.setText("");
                    etMin.setText("");
                    etH.setText("");
                    etD.setText("");
                    etM.setText("");
                    etY.setText("");
                }


            }
        });

        etM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mFocused) {
                    return;
                }
                String temp = etM.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // A month here is 30 days: 2592000 = 30 × 86400, 43200 = 30 × 1440 and 720 =
                    // 30 × 24. This matches the 1/2592000f the seconds watcher uses.
                    etS.setText(AppUtil.ride(temp, 2592000, 0, true));
                    etMin.setText(AppUtil.ride(temp, 43200, 0, true));
                    etH.setText(AppUtil.ride(temp, 720, 0, true));
                    etD.setText(AppUtil.ride(temp, 30, 0, true));
                    // A month is 30 days for weeks and years too, so 1 month shows 30/7 weeks and
                    // 12 months (360 days) 360/365 years.
                    etW.setText(AppUtil.ride(temp, 30 / 7f, 0, true));
                    etY.setText(AppUtil.ride(temp, 30 / 365f, 0, true));
                } else {
                    etS.setText("");
                    etMin.setText("");
                    etH.setText("");
                    etD.setText("");
                    etW.setText("");
                    etY.setText("");
                }


            }
        });


        etY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!yFocused) {
                    return;
                }
                String temp = etY.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // A year is 365 days for seconds, minutes, hours and days: 31536000 = 365 ×
                    // 86400 and 525600 = 365 × 1440.
                    etS.setText(AppUtil.ride(temp, 31536000, 0, true));
                    etMin.setText(AppUtil.ride(temp, 525600, 0, true));
                    etH.setText(AppUtil.ride(temp, 8760, 0, true));
                    etD.setText(AppUtil.ride(temp, 365, 0, true));
                    // Weeks and months come from the flat counts 52 and 12, not from 365 days. So
                    // 1 year shows 52 weeks, while 365 typed as days shows 365/7 weeks.
                    etW.setText(AppUtil.ride(temp, 52, 0, true));
                    etM.setText(AppUtil.ride(temp, 12, 0, true));
                } else {
                    etS.setText("");
                    etMin.setText("");
                    etH.setText("");
                    etD.setText("");
                    etW.setText("");
                    etM.setText("");
                }


            }
        });
    }

    /**
     * Each flag follows its field's focus: b is true when the field gains focus and false when it
     * loses it. Text set into a field that lacks focus is therefore never converted onward.
     */
    private void initFocus() {
        etS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                sFocused = b;
            }
        });

        etMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                minFocused = b;
            }
        });
        etH.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hFocused = b;
            }
        });
        etD.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                dFocused = b;
            }
        });
        etW.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                wFocused = b;
            }
        });
        etM.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mFocused = b;
            }
        });
        etY.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                yFocused = b;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through and nothing happens. Tapping back closes this activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
