/*
 * Fills four sibling fields from whatever is typed into a fifth. The trimmed text goes to
 * AppUtil.te once per sibling, each time with a key naming the source and the target field, and
 * each returned string is written into that sibling. Focus listeners keep one boolean flag per
 * field, and each watcher acts only while its own field is focused. As a result, the setText calls
 * it makes fire the sibling watchers without starting another round. Emptying a field clears the
 * other four. The back icon closes the screen, and on every resume an ad is shown and an analytics
 * event is sent, with the ad cancelled by the same tag on pause.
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
import com.yl.calculator.utils.AppUtil;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * 温度转换
 */

public class Cal_A_Te extends VBaseActivity implements View.OnClickListener {


    EditText etS;
    EditText etH;
    EditText etK;
    EditText etL;
    EditText etLie;
    ImageView ivBack;
    TextView tvTitle;
    FrameLayout mBannerContainer;


    /**
     * The focus flags are written only by the listeners in initFocus. Each watcher checks its own
     * flag, so text set programmatically on a sibling does not trigger further AppUtil.te calls.
     */
    private boolean sFocused = false;
    private boolean hFocused = false;
    private boolean kFocused = false;
    private boolean lFocused = false;
    /**
     * Flag for etLie.
     */
    private boolean lieFocused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set to dark text before the base class creates the screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_te;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etS = findViewById(R.id.et_s);
        etH = findViewById(R.id.et_h);
        etK = findViewById(R.id.et_k);
        etL = findViewById(R.id.et_l);
        etLie = findViewById(R.id.et_lie);
        mBannerContainer = findViewById(R.id.banner_container);
        // Only the back icon is wired to onClick; the five fields get their listeners in initData.
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("温度转换");
        // This needs the fields bound by initView. initFocus sets up the flags that the watchers
        // from initChanged depend on.
        initFocus();
        initChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume. The tag "te" matches the cancelTag call in onPause, so every show
        // has a matching cancel.
        MobclickAgent.onEvent(this, "fun_te");
        new Ad_Feed_Utils().show_ad(this,mBannerContainer,"te");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("te");
    }

    private void initChanged() {
        etS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without this check, the setText calls below would re-enter the watchers of etH,
                // etK, etL and etLie. Those watchers would then write back into etS and into each
                // other.
                if (sFocused) {
                    String e = etS.getText().toString().trim();
                    if (!TextUtils.isEmpty(e)) {

                        // Keys follow a source_target pattern built from the field suffixes. For
                        // example, "s_h" is the key for etS into etH, and etLie uses "lie".
                        etH.setText(AppUtil.te("s_h", e));
                        etK.setText(AppUtil.te("s_k", e));
                        etL.setText(AppUtil.te("s_l", e));
                        etLie.setText(AppUtil.te("s_lie", e));

                    } else {
                        // Empty or whitespace-only input clears the other four fields without
                        // calling AppUtil.te.
                        etH.setText("");
                        etK.setText("");
                        etL.setText("");
                        etLie.setText("");
                    }

                }
            }
        });

        etH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (hFocused) {
                    String h = etH.getText().toString().trim();
                    if (!TextUtils.isEmpty(h)) {

                        // Each setText here fires that field's watcher synchronously. That watcher
                        // returns at its flag check because etH, not the target, holds focus.
                        etS.setText(AppUtil.te("h_s", h));
                        etK.setText(AppUtil.te("h_k", h));
                        etL.setText(AppUtil.te("h_l", h));
                        etLie.setText(AppUtil.te("h_lie", h));

                    } else {
                        etS.setText("");
                        etK.setText("");
                        etL.setText("");
                        etLie.setText("");


                    }

                }
            }
        });

        etK.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (kFocused) {
                    String k = etK.getText().toString().trim();
                    if (!TextUtils.isEmpty(k)) {

                        // The same trimmed text is sent with four different keys, k_s, k_h, k_l
                        // and k_lie, so each sibling gets its own result.
                        etS.setText(AppUtil.te("k_s", k));
                        etH.setText(AppUtil.te("k_h", k));
                        etL.setText(AppUtil.te("k_l", k));
                        etLie.setText(AppUtil.te("k_lie", k));


                    } else {
                        etS.setText("");
                        etH.setText("");
                        etL.setText("");
                        etLie.setText("");
                    }
                }

            }
        });

        etL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lFocused) {
                    String l = etL.getText().toString().trim();
                    if (!TextUtils.isEmpty(l)) {


                        // The etL watcher follows the same rule: its own flag gates it, and the
                        // key starts with l.
                        etS.setText(AppUtil.te("l_s", l));
                        etH.setText(AppUtil.te("l_h", l));
                        etK.setText(AppUtil.te("l_k", l));
                        etLie.setText(AppUtil.te("l_lie", l));

                    } else {
                        etS.setText("");
                        etH.setText("");
                        etK.setText("");
                        etLie.setText("");
                    }

                }
            }
        });

        etLie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lieFocused) {
                    String lie = etLie.getText().toString().trim();
                    if (!TextUtils.isEmpty(lie)) {

                        // Text typed into etLie is sent with lie_ keys to the other four fields.
                        etS.setText(AppUtil.te("lie_s", lie));
                        etH.setText(AppUtil.te("lie_h", lie));
                        etK.setText(AppUtil.te("lie_k", lie));
                        etL.setText(AppUtil.te("lie_l", lie));
                    } else {
                        // Clearing etLie empties the other four fields. Their watchers stay idle
                        // because lieFocused is the only flag set.
                        etS.setText("");
                        etH.setText("");
                        etK.setText("");
                        etL.setText("");
                    }
                }

            }
        });

    }

    private void initFocus() {
        etS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Resets to false on blur, so a field that has lost focus never reacts to text
                // pushed into it.
                sFocused = hasFocus;
            }
        });
        etH.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hFocused = hasFocus;
            }
        });
        etK.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                kFocused = hasFocus;

            }
        });
        etL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                lFocused = hasFocus;
            }
        });
        etLie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // etLie is given its flag in the same way as the other four fields.
                lieFocused = hasFocus;
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Only the back icon registers this listener, and it closes the activity.
            finish();
        }
    }
}
