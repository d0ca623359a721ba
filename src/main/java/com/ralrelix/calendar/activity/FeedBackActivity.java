/*
 * Collects feedback text and an optional contact, and submits them as a form request together with
 * app-identifying fields. Page-time tracking starts in onResume and ends in onPause. The loading
 * indicator shown before sending is hidden in the callback whatever the outcome. The server's
 * message is shown on any successful response, but the screen closes only when the response code
 * is 0.
 */
package com.ralrelix.calendar.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.base.mclibrary.utils.currency.Utils;
import com.ralrelix.calendar.base.BaseActivity;
import com.ralrelix.calendar.bean.BaseModel;
import com.ralrelix.calendar.databinding.CalendarActivityFeedbackBinding;
import com.ralrelix.calendar.http.Constant;
import com.ralrelix.calendar.http.RequestBodyUtil;
import com.ralrelix.calendar.http.RtRxOkHttp;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.app.LApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity<CalendarActivityFeedbackBinding> {

    @Override
    protected CalendarActivityFeedbackBinding getViewBinding() {
        return CalendarActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visit to this screen is counted with its
        // duration.
        MobclickAgent.onPageStart("意见反馈"); //统计页面("界面名称")
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.ivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the feedback content is required; the contact field may be sent empty.
                if (TextUtils.isEmpty(Utils.getText(binding.etContent))) {
                    toastMsg("请输入反馈内容");
                } else {
                    submitData();
                }
            }
        });
    }

    @Override
    public void setOthers() {

    }


    private void submitData() {

        showLoading();

        Map<String, String> pmap = new HashMap<>();
        pmap.put("appId", Constant.APP_ID);
        pmap.put("feedbackContent", Utils.getText(binding.etContent));
        pmap.put("contact", Utils.getText(binding.etPhone));

        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Looks up this app's own package to get its label resource, which is sent as appName.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int labelRes = packageInfo.applicationInfo.labelRes;

        pmap.put("packageName", getPackageName());
        pmap.put("version", Utils.getVersionName(this));
        pmap.put("market", LApp.getChannel());
        pmap.put("appName", getResources().getString(labelRes));

        // The map is sent as a form-encoded body.
        Observable<BaseModel> observable = RtRxOkHttp.getApiService().setFeedback(RequestBodyUtil.createRequestFormBody(pmap));

        // A failed request only hides the loading indicator and shows no message. A response with
        // a non-zero code keeps the screen open so the user can edit and resend.
        RtRxOkHttp.getInstance().createRtRx(observable, (data, isSuccess, tag) -> {
            dismissLoading();
            if (isSuccess) {
                BaseModel result = (BaseModel) data;
                toastMsg(result.msg);
                if (result.code == 0) {
                    finish();
                }
            }
        }, 1);
    }

}
