/*
 * Converts an amount typed into one of four currency fields (chy, usd, eur, jpy) into the other
 * three, using fixed rates written in the code. Each field has a focus listener that stores its
 * focus state in a boolean and logs the change through LogK. Each field also has a TextWatcher
 * that converts only while that flag is set, passing the trimmed text and a rate to AppUtil.ride
 * and writing each result into another field. A screen ad is initialised and an analytics event is
 * logged when the data is set up.
 */
package com.yl.calculator.functionalutils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.calculator.utils.AppUtil;
import com.yl.calculator.utils.LogK;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;

public class Cal_A_Rate extends VBaseActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvTitle;
    EditText etChy;
    EditText etUsd;
    EditText etEur;
    EditText etJpy;

    private boolean chy = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    private boolean usd = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    private boolean eur = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发
    private boolean jpy = false;  //记录EditText是否获得了焦点，以便判断这个事件是否由该EditText触发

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
        return R.layout.cal_a_rate;
    }

    /**
     * Binds the views by id; only the back icon gets a click listener, which onClick handles.
     */
    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etChy = findViewById(R.id.et_chy);
        etUsd = findViewById(R.id.et_usd);
        etEur = findViewById(R.id.et_eur);
        etJpy = findViewById(R.id.et_jpy);
        ivBack.setOnClickListener(this);
    }

    /**
     * Logs the "fun_rate" event and initialises the screen ad each time initData runs, then wires
     * focus tracking and the watchers.
     */
    @Override
    protected void initData() {
        tvTitle.setText("汇率转换");
        MobclickAgent.onEvent(this,"fun_rate");
        Ad_Screen_Utils adUtils = new Ad_Screen_Utils();
        adUtils.init(this);

        initFocus();
        initChanged();
    }

    /**
     * Installs one watcher per field. setText on another field fires that field's watcher as well,
     * but its flag is false because it lacks focus, so the nested call does nothing and no
     * conversion loop starts.
     */
    private void initChanged() {
        etChy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String chytext = etChy.getText().toString().trim();
                // Converts only when the chy field has focus, meaning the text came from the user
                // rather than from another watcher.
                if (chy) {
                    // Whitespace-only input trims to empty and falls to the clearing branch.
                    if (!TextUtils.isEmpty(chytext)) {
                        // Rates per one unit of chy: 0.143207 usd, 0.135044 eur and 18.95373 jpy.
                        // This uses the two-argument ride call.
                        String usd = AppUtil.ride(chytext, 0.143207);
                        String eur = AppUtil.ride(chytext, 0.135044);
                        String jpy = AppUtil.ride(chytext, 18.95373);
                        etUsd.setText(usd);
                        etEur.setText(eur);
                        etJpy.setText(jpy);
                    } else {
                        // Emptying the source field clears the other three; their watchers fire
                        // but do nothing, since their flags are false.
                        etUsd.setText("");
                        etEur.setText("");
                        etJpy.setText("");
                    }
                }
            }
        });

        etUsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String usdtext = etUsd.getText().toString().trim();
                // The text is read before this focus check, but nothing is written unless the usd
                // field has focus.
                if (usd) {
                    if (!TextUtils.isEmpty(usdtext)) {
                        // Rates per usd: 6.9829 chy, 0.943 eur and 132.352 jpy. The chy pair are
                        // near reciprocals (6.9829 × 0.143207 ≈ 1.0000) but are two separate
                        // constants.
                        String chy = AppUtil.ride(usdtext, 6.9829);
                        String eur = AppUtil.ride(usdtext, 0.943);
                        String jpy = AppUtil.ride(usdtext, 132.352);
                        etChy.setText(chy);
                        etEur.setText(eur);
                        etJpy.setText(jpy);
                    } else {
                        etChy.setText("");
                        etEur.setText("");
                        etJpy.setText("");
                    }
                }
            }
        });

        etEur.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String eurtext = etEur.getText().toString().trim();
                if (eur) {
                    if (!TextUtils.isEmpty(eurtext)) {
                        // Rates per eur: 7.404984 chy, 1.060445 usd and 140.352068 jpy; for
                        // example 1.060445 × 0.943 ≈ 1.0000 against the usd-to-eur rate.
                        String chy = AppUtil.ride(eurtext, 7.404984);
                        String usd = AppUtil.ride(eurtext, 1.060445);
                        String jpy = AppUtil.ride(eurtext, 140.352068);
                        etChy.setText(chy);
                        etUsd.setText(usd);
                        etJpy.setText(jpy);
                    } else {
                        etChy.setText("");
                        etUsd.setText("");
                        etJpy.setText("");
                    }
                }
            }
        });

        etJpy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String jpytext = etJpy.getText().toString().trim();
                if (jpy) {
                    if (!TextUtils.isEmpty(jpytext)) {
                        // Rates per jpy: 0.05276 chy, 0.007556 usd and 0.007125 eur.
                        String chy = AppUtil.ride(jpytext, 0.05276);
                        String usd = AppUtil.ride(jpytext, 0.007556);
                        String eur = AppUtil.ride(jpytext, 0.007125);
                        etChy.setText(chy);
                        etUsd.setText(usd);
                        etEur.setText(eur);
                    } else {
                        etChy.setText("");
                        etUsd.setText("");
                        etEur.setText("");
                    }
                }
            }
        });
    }

    /**
     * Each listener copies the focus state into its field's flag and logs whether focus was gained
     * or lost, so the flags follow the field being edited.
     */
    private void initFocus() {
        etChy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                chy = b;
                if (b) {
                    LogK.e("etChy 获得了焦点");
                } else {
                    LogK.e("etChy 失去了焦点");
                }
            }
        });

        etUsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                usd = b;
                if (b) {
                    LogK.e("etUsd 获得了焦点");
                } else {
                    LogK.e("etUsd 失去了焦点");
                }
            }
        });

        etEur.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                eur = b;
                if (b) {
                    LogK.e("etEur 获得了焦点");
                } else {
                    LogK.e("etEur 失去了焦点");
                }
            }
        });

        etJpy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                jpy = b;
                if (b) {
                    LogK.e("etJpy 获得了焦点");
                } else {
                    LogK.e("etJpy 失去了焦点");
                }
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
