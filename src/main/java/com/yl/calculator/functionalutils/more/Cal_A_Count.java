/*
 * Converts a number typed by the user into the text returned by CalBnum.convert, shows it, and
 * lets the user copy it. Clicks go through onClick: the convert button parses the trimmed input,
 * and the copy button copies whatever the output label currently holds. A feed ad tagged "count"
 * is shown on each resume and cancelled with the same tag on pause.
 */
package com.yl.calculator.functionalutils.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.calculator.utils.AppUtil;
import com.yl.calculator.utils.CalBnum;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseActivity;

public class Cal_A_Count extends VBaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    EditText etInputnum;
    ImageView ivCount;
    TextView tvOutnum;
    TextView tvCopy;
    FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_count;
    }


    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etInputnum = findViewById(R.id.et_inputnum);
        ivCount = findViewById(R.id.iv_count);
        tvOutnum = findViewById(R.id.tv_outnum);
        tvCopy = findViewById(R.id.tv_copy);
        mBannerContainer = findViewById(R.id.banner_container);

        ivBack.setOnClickListener(this);
        ivCount.setOnClickListener(this);
        tvCopy.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        tvTitle.setText("大写数字");
        // This is applied once in initData, so the input field is set up before any click can read
        // it.
        AppUtil.toAmount(etInputnum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this,"fun_count");
        new Ad_Feed_Utils().show_ad(this,mBannerContainer,"count");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("count");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.iv_count) {
            // Blank or whitespace-only input is ignored without a message or an analytics event,
            // and the previous output stays in place.
            if (!TextUtils.isEmpty(etInputnum.getText().toString().trim())) {
                MobclickAgent.onEvent(this,"fun_count_result");
                double amount = Double.parseDouble(etInputnum.getText().toString().trim());
                String convert = CalBnum.convert(amount);
                // Each conversion overwrites the previous output, so copying always takes the
                // latest result.
                tvOutnum.setText(convert);
            }
        } else if (id == R.id.tv_copy) {
            // Nothing is copied and no toast appears until a conversion has filled the output
            // label.
            if (!TextUtils.isEmpty(tvOutnum.getText().toString().trim())) {
                AppUtil.copy(this, tvOutnum.getText().toString().trim());
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
