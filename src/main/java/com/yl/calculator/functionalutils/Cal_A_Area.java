/*
 * Converts an area value across five input fields, where typing in one field rewrites the other
 * four. Each field's focus listener sets its own flag, and each text watcher acts only while its
 * field has focus. That way the setText calls on the other fields fire their watchers without the
 * change spreading further. The feed ad in the banner container is shown on each resume and
 * cancelled on pause under the "area" tag.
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

public class Cal_A_Area extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    EditText etM, etKm, etSq, etHa, etAre;
    FrameLayout mBannerContainer;

    /**
     * One flag per field, true only while that field has focus; the watchers use them to tell
     * typing apart from programmatic setText.
     */
    private boolean mFocused = false;
    private boolean kmFocused = false;
    private boolean haFocused = false;
    private boolean areFocused = false;
    private boolean sqFocused = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark status-bar text is configured before super.onCreate runs.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_area;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etM = findViewById(R.id.et_m);
        etKm = findViewById(R.id.et_km);
        etHa = findViewById(R.id.et_ha);
        etAre = findViewById(R.id.et_are);
        etSq = findViewById(R.id.et_sq);
        mBannerContainer = findViewById(R.id.banner_container);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initData uses the fields found in initView, so it must run after it. The focus listeners
        // are attached before the watchers.
        tvTitle.setText("面积转换");
        initFocus();
        initChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: each resume shows a new ad under "area" and each pause cancels that
        // tag.
        Ad_Feed_Utils.cancelTag("area");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "fun_area");
        new Ad_Feed_Utils().show_ad(this, mBannerContainer, "area");
    }

    private void initChanged() {
        etM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without this check, etKm.setText below would fire etKm's watcher, which would
                // write back into etM and loop. While etM has focus, only this watcher acts.
                if (mFocused) {
                    String one = etM.getText().toString().trim();
                    if (!TextUtils.isEmpty(one)) {
                        // Each target gets AppUtil.ride with the typed text, a fixed factor for
                        // that target and -1. The factors mirror the other watchers. etM to etKm
                        // uses 0.000001 and etKm to etM uses 1000000.0, a product of 1. etM to
                        // etSq uses 1550.0031 and etSq to etM uses 0.00064516, a product of about
                        // 1.
                        etKm.setText(AppUtil.ride(one, 0.000001, -1));
                        etHa.setText(AppUtil.ride(one, 0.0001, -1));
                        etAre.setText(AppUtil.ride(one, 0.01, -1));
                        etSq.setText(AppUtil.ride(one, 1550.0031, -1));
                    } else {
                        etKm.setText("");
                        etHa.setText("");
                        etAre.setText("");
                        etSq.setText("");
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
            public void afterTextChanged(Editable s) {
                String one = etKm.getText().toString().trim();
                // The text is read before the focus check here, but it is used only when kmFocused
                // is true, so the result matches the etM watcher.
                if (kmFocused) {
                    if (!TextUtils.isEmpty(one)) {
                        etM.setText(AppUtil.ride(one, 1000000.0, -1));
                        etHa.setText(AppUtil.ride(one, 100.0, -1));
                        etAre.setText(AppUtil.ride(one, 10000.0, -1));
                        etSq.setText(AppUtil.ride(one, 1550003100.0, -1));
                    } else {
                        // one is empty in this branch, so this clears each field just as setting
                        // "" does.
                        etM.setText(one);
                        etHa.setText(one);
                        etAre.setText(one);
                        etSq.setText(one);
                    }
                }
            }
        });
        etHa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String one = etHa.getText().toString().trim();
                if (haFocused) {
                    if (!TextUtils.isEmpty(one)) {
                        // These factors mirror the etM watcher: etHa to etM uses 10000.0, and etM
                        // to etHa uses 0.0001.
                        etM.setText(AppUtil.ride(one, 10000.0, -1));
                        etKm.setText(AppUtil.ride(one, 0.01, -1));
                        etAre.setText(AppUtil.ride(one, 100.0, -1));
                        etSq.setText(AppUtil.ride(one, 15500031.00006, -1));
                    } else {
                        etM.setText(one);
                        etKm.setText(one);
                        etAre.setText(one);
                        etSq.setText(one);
                    }
                }
            }
        });
        etAre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String one = etAre.getText().toString().trim();
                if (areFocused) {
                    if (!TextUtils.isEmpty(one)) {
                        etM.setText(AppUtil.ride(one, 100.0, -1));
                        etKm.setText(AppUtil.ride(one, 0.0001, -1));
                        etHa.setText(AppUtil.ride(one, 0.01, -1));
                        etSq.setText(AppUtil.ride(one, 155000.3100006, -1));
                    } else {
                        etM.setText(one);
                        etKm.setText(one);
                        etHa.setText(one);
                        etSq.setText(one);
                    }
                }
            }
        });
        etSq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String one = etSq.getText().toString().trim();
                if (sqFocused) {
                    if (!TextUtils.isEmpty(one)) {
                        // The etSq factors step down by 100 each time, from 0.00064516 for etM to
                        // 0.0000064516 for etAre, 0.000000064516 for etHa and 0.00000000064516 for
                        // etKm. The etM watcher uses the same steps: 0.01, 0.0001 and 0.000001.
                        etM.setText(AppUtil.ride(one, 0.00064516, -1));
                        etKm.setText(AppUtil.ride(one, 0.00000000064516, -1));
                        etHa.setText(AppUtil.ride(one, 0.000000064516, -1));
                        etAre.setText(AppUtil.ride(one, 0.0000064516, -1));
                    } else {
                        etM.setText(one);
                        etKm.setText(one);
                        etHa.setText(one);
                        etAre.setText(one);
                    }
                }
            }
        });
    }


    private void initFocus() {
        etM.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus change only sets the flag; moving focus alone never recomputes any
                // field.
                mFocused = hasFocus;
            }
        });
        etKm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                kmFocused = hasFocus;
            }
        });
        etHa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                haFocused = hasFocus;
            }
        });
        etAre.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                areFocused = hasFocus;
            }
        });
        etSq.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sqFocused = hasFocus;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, and the id check makes only that icon finish
        // the activity.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }
}
