/*
 * Converts a weight typed into any one of five fields into the other four, with each field holding
 * one unit. Focus listeners keep one boolean per field that is true only while that field has
 * focus. Each text watcher recalculates only when its own flag is set. This stops a chain
 * reaction: writing results into the other fields fires their watchers too, but those fields lack
 * focus and so do nothing. Each result comes from AppUtil.ride, given the trimmed text and a fixed
 * factor for that pair of units; clearing the focused field clears the other four.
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

public class Cal_A_Weight  extends VBaseActivity implements View.OnClickListener {

    EditText etKg,etT,etG,etLb,etQ;
    ImageView ivBack;
    TextView tvTitle;
    /**
     * One focus flag per field, written only by the listeners from initFocus. Only one view holds
     * focus at a time, so at most one watcher acts on a given change.
     */
    private boolean kg = false,t = false,g = false,lb = false,q = false;
    FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is given dark icons before the base activity's onCreate runs.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_weight;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etKg = findViewById(R.id.et_kg);
        etT = findViewById(R.id.et_t);
        etG = findViewById(R.id.et_g);
        etLb = findViewById(R.id.et_lb);
        etQ = findViewById(R.id.et_q);
        mBannerContainer = findViewById(R.id.banner_container);

        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("重量换算");

        // The watchers depend on the focus flags. Those flags stay false until a field first gains
        // focus, so text set before then never starts a conversion.
        initFocus();
        initChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen comes to the front, an analytics event is logged and a feed ad
        // loads into the banner container under the tag "weight". onPause cancels by that same
        // tag, so the two strings must stay equal.
        MobclickAgent.onEvent(this, "fun_weight");
        new Ad_Feed_Utils().show_ad(this, mBannerContainer,"weight");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("weight");
    }

    private void initChanged(){
        etKg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Convert only while this field has focus; otherwise the change came from another
                // watcher's setText and must not feed back.
                if(kg){
                    String input = etKg.getText().toString().trim();
                    if(!TextUtils.isEmpty(input)){
                        // Each other field gets AppUtil.ride of the input with the factor from
                        // this unit to that field's unit: 0.001 for etT, 1000 for etG, 2.2046226
                        // for etLb and 0.01 for etQ. The other watchers use the reciprocals of
                        // these, for example etT to etKg uses 1000 and etQ to etKg uses 100.
                        etT.setText(AppUtil.ride(input,0.001,-1));
                        etG.setText(AppUtil.ride(input,1000,-1));
                        etLb.setText(AppUtil.ride(input,2.2046226,-1));
                        etQ.setText(AppUtil.ride(input,0.01,-1));
                    }else{
                        etT.setText("");
                        etG.setText("");
                        etLb.setText("");
                        etQ.setText("");
                    }
                }
            }
        });

        etT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = etT.getText().toString().trim();
                // Same guard as the kilogram watcher: conversion runs only while etT has focus.
                if(t){
                    if(!TextUtils.isEmpty(input)){
                        etKg.setText(AppUtil.ride(input,1000,-1));
                        etG.setText(AppUtil.ride(input,1.0E6,-1));
                        etLb.setText(AppUtil.ride(input,2204.6226218,-1));
                        etQ.setText(AppUtil.ride(input,10,-1));
                    }else{
                        etKg.setText("");
                        etG.setText("");
                        etLb.setText("");
                        etQ.setText("");
                    }
                }
            }
        });

        etG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = etG.getText().toString().trim();
                // Only the focused gram field drives the others, using the reciprocals of the
                // kilogram field's factors.
                if(g){
                    if(!TextUtils.isEmpty(input)){
                        etKg.setText(AppUtil.ride(input,0.001,-1));
                        etT.setText(AppUtil.ride(input,0.000001,-1));
                        etLb.setText(AppUtil.ride(input,0.0022046,-1));
                        etQ.setText(AppUtil.ride(input,0.00001,-1));
                    }else{
                        etKg.setText("");
                        etT.setText("");
                        etLb.setText("");
                        etQ.setText("");
                    }
                }
            }
        });

        etLb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = etLb.getText().toString().trim();
                // Pound input converts with factors near 0.4536 kg per unit; the clear branch
                // below works as in the other watchers.
                if(lb){
                    if(!TextUtils.isEmpty(input)){
                        etKg.setText(AppUtil.ride(input,0.4535924,-1));
                        etT.setText(AppUtil.ride(input,0.0004536,-1));
                        etG.setText(AppUtil.ride(input,453.59237,-1));
                        etQ.setText(AppUtil.ride(input,0.0045359,-1));
                    }else{
                        etKg.setText("");
                        etT.setText("");
                        etG.setText("");
                        etQ.setText("");
                    }
                }
            }
        });

        etQ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = etQ.getText().toString().trim();
                // Writes from this watcher into the other four fields are ignored by their
                // watchers, because those fields are not focused.
                if(q){
                    if(!TextUtils.isEmpty(input)){
                        etKg.setText(AppUtil.ride(input,100,-1));
                        etT.setText(AppUtil.ride(input,0.1,-1));
                        etG.setText(AppUtil.ride(input,100000,-1));
                        etLb.setText(AppUtil.ride(input,220.4622622,-1));
                    }else{
                        etKg.setText("");
                        etT.setText("");
                        etG.setText("");
                        etLb.setText("");
                    }
                }
            }
        });
    }

    private void initFocus(){
        // Each listener copies the field's focus state into its flag: true when it gains focus,
        // false when it loses it. Moving to another field therefore hands control of the
        // conversion to that field.
        etKg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                kg = b;
            }
        });
        etT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                t = b;
            }
        });
        etG.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                g = b;
            }
        });
        etLb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                lb = b;
            }
        });
        etQ.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                q = b;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
