/*
 * Converts a length typed into any one of five fields (cm, m, km, dm, ft) into the other four as
 * the user types. Each field has a focus listener that stores its focus state in a boolean, and a
 * TextWatcher that converts only while that flag is set. The watcher passes the trimmed text and a
 * fixed per-unit factor to AppUtil.ride and writes each result into another field. A feed ad is
 * shown in the banner container each time the screen resumes, and it is cancelled by the same tag
 * when the screen pauses.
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

public class Cal_A_Length extends VBaseActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvTitle;
    EditText etCm;
    EditText etM;
    EditText etKm;
    EditText etDm;
    EditText etFt;
    private boolean cm = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    private boolean m = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    private boolean km = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    private boolean dm = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    private boolean ft = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    /**
     * Container that the feed ad is drawn into in onResume.
     */
    FrameLayout mBannerContainer;
    /**
     * Sets up the immersive status bar with dark icons before the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        super.onCreate(savedInstanceState);
    }
    /**
     * Layout resource id handed to VBaseActivity for this screen.
     */
    @Override
    protected int intiLayout() {
        return R.layout.cal_a_length;
    }

    /**
     * Binds the views by id; only the back icon gets a click listener, which onClick handles.
     */
    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etCm = findViewById(R.id.et_cm);
        etM = findViewById(R.id.et_m);
        etKm = findViewById(R.id.et_km);
        etDm = findViewById(R.id.et_dm);
        etFt = findViewById(R.id.et_ft);
        mBannerContainer = findViewById(R.id.banner_container);
        ivBack.setOnClickListener(this);
    }

    /**
     * Registers the focus listeners and the text watchers; every flag starts false, so no watcher
     * converts until a field is focused.
     */
    @Override
    protected void initData() {
        tvTitle.setText("长度转换");
        initFocus();
        initChanged();
    }

    /**
     * Logs the "fun_length" analytics event and shows a feed ad every time the screen resumes, so
     * each return to the screen counts again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "fun_length");
        new Ad_Feed_Utils().show_ad(this, mBannerContainer, "length");
    }

    /**
     * Cancels ad work tagged "length"; the tag must match the one passed to show_ad in onResume or
     * the ad is not cancelled.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("length");
    }

    /**
     * Installs one watcher per field. Writing a result with setText on another field fires that
     * field's watcher too, but only the focused field's flag is true, so those nested calls do
     * nothing and the chain stops after one step instead of looping.
     */
    private void initChanged() {
        etCm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reacts only while the cm field itself has focus, meaning the user is typing
                // there rather than another watcher filling it in.
                if (cm) {
                    String content = etCm.getText().toString().trim(); //获取editText内容
                    // Whitespace-only input trims to empty and is handled like an empty field.
                    if (!TextUtils.isEmpty(content)) {
                        // Factors are per one centimetre: 0.01 m, 0.00001 km, 0.1 dm and 0.0328084
                        // ft. Each call also passes -1 unchanged as the third argument.
                        String m = AppUtil.ride(content, 0.01,-1);
                        etM.setText(m);

                        String km = AppUtil.ride(content,0.00001,-1);
                        etKm.setText(km);

                        String dm = AppUtil.ride(content,0.1,-1);
                        etDm.setText(dm);

                        String ft = AppUtil.ride(content,0.0328084,-1);
                        etFt.setText(ft);


                    } else {
                        // Emptying the source field clears every other field so no stale results
                        // stay on screen.
                        etM.setText("");
                        etKm.setText("");
                        etDm.setText("");
                        etFt.setText("");

                    }
                }
            }
        });

        etM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Here the text is read before the focus check, unlike the cm watcher, but the
                // flag still decides whether anything is written.
                String content = etM.getText().toString().trim(); //获取editText内容
                if (m) {
                    if (!TextUtils.isEmpty(content)) {
                        // Per metre: 100 cm, 0.001 km, 10 dm and 3.2808399 ft, each the matching
                        // cm factor times 100 (for example 0.0328084 × 100 ≈ 3.28084 ft).
                        String cm = AppUtil.ride(content, 100.0,-1);
                        etCm.setText(cm);

                        String km = AppUtil.ride(content, 0.001,-1);
                        etKm.setText(km);

                        String dm = AppUtil.ride(content, 10.0,-1);
                        etDm.setText(dm);

                        String ft = AppUtil.ride(content,3.2808399, -1);
                        etFt.setText(ft);
                    } else {
                        etCm.setText("");
                        etKm.setText("");
                        etDm.setText("");
                        etFt.setText("");
                    }
                }
            }
        });

        etKm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = etKm.getText().toString().trim(); //获取editText内容
                if (km) {
                    if (!TextUtils.isEmpty(content)) {
                        // Per kilometre: 100000 cm, 1000 m, 10000 dm and 3280.839895 ft, which are
                        // the metre factors times 1000.
                        String cm = AppUtil.ride(content, 100000.0,-1);
                        etCm.setText(cm);

                        String m = AppUtil.ride(content, 1000.0,-1);
                        etM.setText(m);

                        String dm = AppUtil.ride(content, 10000.0,-1);
                        etDm.setText(dm);

                        String ft = AppUtil.ride(content,3280.839895, -1);
                        etFt.setText(ft);
                    } else {
                        etCm.setText("");
                        etM.setText("");
                        etDm.setText("");
                        etFt.setText("");
                    }
                }
            }
        });

        etDm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = etDm.getText().toString().trim(); //获取editText内容
                if (dm) {
                    if (!TextUtils.isEmpty(content)) {
                        // Per decimetre: 10 cm, 0.1 m, 0.0001 km and 0.328084 ft.
                        String cm = AppUtil.ride(content, 10.0,-1);
                        etCm.setText(cm);

                        String m = AppUtil.ride(content, 0.1,-1);
                        etM.setText(m);

                        String km = AppUtil.ride(content, 0.0001,-1);
                        etKm.setText(km);

                        String ft = AppUtil.ride(content,0.328084, -1);
                        etFt.setText(ft);
                    } else {
                        etCm.setText("");
                        etM.setText("");
                        etKm.setText("");
                        etFt.setText("");
                    }
                }
            }
        });

        etFt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = etFt.getText().toString().trim(); //获取editText内容
                if (ft) {
                    if (!TextUtils.isEmpty(content)) {
                        // Per foot: 30.48 cm, 0.3048 m, 0.0003048 km and 3.048 dm; these reverse
                        // the foot factors in the other watchers only approximately.
                        String cm = AppUtil.ride(content, 30.48,-1);
                        etCm.setText(cm);

                        String m = AppUtil.ride(content, 0.3048,-1);
                        etM.setText(m);

                        String km = AppUtil.ride(content, 0.0003048,-1);
                        etKm.setText(km);

                        String dm = AppUtil.ride(content,3.048, -1);
                        etDm.setText(dm);
                    } else {
                        etCm.setText("");
                        etM.setText("");
                        etKm.setText("");
                        etDm.setText("");
                    }
                }
            }
        });
    }

    /**
     * Gaining focus sets a field's flag and losing focus clears it, so the flags follow whichever
     * field the user is editing.
     */
    private void initFocus() {
        etCm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                cm = b;
            }
        });

        etM.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                m = b;
            }
        });

        etKm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                km = b;
            }
        });

        etDm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                dm = b;
            }
        });

        etFt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                ft = b;
            }
        });
    }

    /**
     * Only the back icon is registered with this listener, so the switch closes the screen and
     * ignores any other id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }
}
