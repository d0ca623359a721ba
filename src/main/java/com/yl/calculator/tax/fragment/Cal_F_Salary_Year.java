/*
 * Collects an annual pre-tax salary, social security and housing fund amounts and a special
 * deduction, then opens the salary result screen with a twelve-month term. The social security and
 * housing fund watchers each write the sum of both into the personal-costs field, so the two
 * double fields keep the latest parsed values between edits. A city label is filled from the last
 * known device location through the geocoder, either at setup when permission already exists,
 * after a permission grant, or on tapping the address views; a picker can also set it. The special
 * deduction text comes back from the special-project screen through an activity result launcher.
 */
package com.yl.calculator.tax.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.calculator.tax.activity.Cal_A_Salary_Result;
import com.yl.calculator.tax.activity.Cal_A_Special_Project;
import com.yl.calculator.utils.AppUtil;
import com.yl.calculator.utils.CalChooseAddressUtils;
import com.yl.calculator.utils.CalPermissionHelp;
import com.yl.calculator.utils.LogK;
import com.yl.vlibrary.base.VBaseFragment;

import java.util.List;
import java.util.Locale;

/**
 * 年度-薪酬器指标计算入口
 */
public class Cal_F_Salary_Year extends VBaseFragment implements View.OnClickListener {
    EditText etSalary;
    EditText etPersonage;
    EditText etSocialSecurity;
    EditText etReservedFunds;
    TextView tvSpecialProject;
    TextView tvToSpecialProject;
    ImageView ivConfirm;
    ImageView ivAddress;
    TextView tvAddress;
    TextView tvCutAdd;
    /**
     * Latest parsed social security amount, kept so the housing fund watcher can add it without
     * parsing the other field again.
     */
    private double socialSecurity = 0;  //社保
    /**
     * Latest parsed housing fund amount, read by the social security watcher for the same sum.
     */
    private double reservedFunds = 0;  //公积金

    /**
     * Registered as a field initialiser because the result API must be registered before the
     * fragment is created; only a RESULT_OK reply carrying data replaces the deduction text, using
     * its "num" extra.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled return or a missing intent leaves the previous deduction text
                    // unchanged.
                    if (result.getData() == null || result.getResultCode() != Activity.RESULT_OK) {
                        return;
                    }
                    String num = result.getData().getStringExtra("num");
                    tvSpecialProject.setText(num);
                }
            });
    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_salary_year;
    }

    @Override
    public void initData(View v) {
        // Views must be bound first, since setAddress writes to tvAddress.
        initView(v);
        // At setup the lookup runs only when a provider is enabled and permission is already held;
        // no permission request is made here.
        if (CalPermissionHelp.isLocServiceEnable(getActivity())) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                setAddress();
            }
        }
        AppUtil.toAmount(etSalary);
        AppUtil.toAmount(etPersonage);
        AppUtil.toAmount(etSocialSecurity);
        AppUtil.toAmount(etReservedFunds);
        // Both watchers recompute the whole sum on every edit. Example: social security 800 with
        // housing fund 500 puts "1300.0" in the personal field, because concatenating a double
        // keeps its decimal part.
        etSocialSecurity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String socialSecurityText = etSocialSecurity.getText().toString();
                if (!TextUtils.isEmpty(socialSecurityText)) {
                    // AppUtil.toAmount, added before this watcher, turns a lone "." into "0.", so
                    // parseDouble only sees a number here.
                    socialSecurity = Double.parseDouble(socialSecurityText);
                } else {
                    // A cleared field counts as zero, so the sum falls back to the housing fund
                    // alone.
                    socialSecurity = 0;
                }
                // Writing the sum replaces anything typed directly into the personal field.
                etPersonage.setText("" + (socialSecurity + reservedFunds));
            }
        });
        etReservedFunds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String reservedFundsText = etReservedFunds.getText().toString();
                if (!TextUtils.isEmpty(reservedFundsText)) {
                    reservedFunds = Double.parseDouble(reservedFundsText);
                } else {
                    reservedFunds = 0;
                }
                etPersonage.setText("" + (socialSecurity + reservedFunds));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_to_special_project) {
            //专项扣除跳转
            Intent intent = new Intent(getActivity(), Cal_A_Special_Project.class);
            intentActivityResultLauncher.launch(intent);
        } else if (id == R.id.tv_address || id == R.id.iv_address) {
            if (CalPermissionHelp.isLocServiceEnable(getActivity())) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    if (TextUtils.isEmpty(tvAddress.getText().toString()) || "获取地址".equals(tvAddress.getText().toString())) {
                        setAddress();
                    }
                }
            } else {
                CalPermissionHelp.showLocServiceDialog(getActivity());
            }
        } else if (id == R.id.tv_cut_add) {
            //地址选择
            CalChooseAddressUtils.showPickerView(getActivity(), tvAddress, new CalChooseAddressUtils.Success() {
                @Override
                public void Success_String(String province, String city, String district) {
                    tvAddress.setText(city);
                }

                @Override
                public void Success_Code(String provinceCode, String cityCode, String districtCode) {

                }
            });
        } else if (id == R.id.iv_confirm) {
            //其它费用
            String Other = "0";
            // Blank personal and special fields default to "0", so only the salary is required.
            if (!TextUtils.isEmpty(etPersonage.getText().toString().trim())) {
                Other = etPersonage.getText().toString().trim();
            }
            //专项扣除
            String SpecialProject = "0";
            if (!TextUtils.isEmpty(tvSpecialProject.getText().toString().trim())) {
                SpecialProject = tvSpecialProject.getText().toString().trim();
            }
            if (TextUtils.isEmpty(etSalary.getText().toString().trim())) {
                Toast.makeText(getActivity(), "税前工资不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The analytics event is logged only after the salary check passes.
            MobclickAgent.onEvent(getActivity(), "salary_result_year");
            Intent intent = new Intent(getActivity(), Cal_A_Salary_Result.class);
            intent.putExtra("pre-tax", etSalary.getText().toString().trim());
            // The term is fixed at 12 for the annual calculation, and every value is sent as a
            // trimmed string.
            intent.putExtra("time_limit", "12");
            intent.putExtra("personage", Other);
            intent.putExtra("special_project", SpecialProject);
            startActivity(intent);
        }
    }

    /**
     * Permission launcher used by the address click branch; a denial leaves the label as it is.
     */
    ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        if (granted.equals(true)) {
            setAddress();
        }
    });


    /**
     * Takes the city from the string form of the geocoded list rather than from an accessor.
     * Example: a list printing "...,locality=Hangzhou,..." is cut from the marker, the marker
     * removed, and the rest cut at the next comma, giving "Hangzhou".
     */
    private void setAddress() {
        LogK.e("get-location");
        // A missing location or a geocoder failure both end as a null list, which the null check
        // skips.
        List<Address> addList = getAddress(getLocation());
        if (addList != null && addList.toString().contains(",locality=")) {
            String city = addList.toString().substring(addList.toString().indexOf(",locality=")).replace(",locality=", "");
            city = city.substring(0, city.indexOf(","));
            // An unset locality prints as "null"; it leaves the address unchanged.
            if (!city.equals("null")) {
                tvAddress.setText(city);
            }
        }
    }

    /**
     * 获取location对象
     *
     * @return Location
     */
    private Location getLocation() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
        criteria.setAltitudeRequired(false); //无海拔要求
        criteria.setBearingRequired(false); //无方位要求
        criteria.setCostAllowed(true); //允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW); //低功耗
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        Location net_location = null;
        // Only cached fixes are read and no updates are requested, so a provider with no earlier
        // fix gives null.
        if (CalPermissionHelp.netWorkIsOpen(getActivity())) {
            net_location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        Location gps_location = null;
        if (CalPermissionHelp.gpsIsOpen(getActivity())) {
            gps_location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // Null when neither provider is enabled or neither has a cached fix.
        if (gps_location == null && net_location == null) {
            return null;
        } else {
            // 两者都有时取较新的位置
            if (gps_location != null && net_location != null) {
                // Example: a GPS fix at time 1000 and a network fix at 2000 return the network
                // fix; equal times return GPS.
                if (gps_location.getTime() < net_location.getTime()) {
                    return net_location;
                } else {
                    return gps_location;
                }
            }
            if (gps_location == null) {
                return net_location;
            }
            if (net_location == null) {
                return gps_location;
            }

        }
        return null;
    }

    /**
     * 根据地理坐标获取地址信息
     */
    private List<Address> getAddress(Location location) {
        // At most one address is requested; any geocoder exception, such as an I/O failure, is
        // printed and null is returned.
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Routes all five tappable views to onClick; tvSpecialProject only displays the returned
     * deduction.
     */
    private void initView(View view) {
        etSalary = view.findViewById(R.id.et_salary);
        etPersonage = view.findViewById(R.id.et_personage);
        etSocialSecurity = view.findViewById(R.id.et_social_security);
        etReservedFunds = view.findViewById(R.id.et_reserved_funds);
        tvSpecialProject = view.findViewById(R.id.tv_special_project);
        tvToSpecialProject = view.findViewById(R.id.tv_to_special_project);
        ivConfirm = view.findViewById(R.id.iv_confirm);
        ivAddress = view.findViewById(R.id.iv_address);
        tvAddress = view.findViewById(R.id.tv_address);
        tvCutAdd = view.findViewById(R.id.tv_cut_add);
        tvToSpecialProject.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
        ivAddress.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvCutAdd.setOnClickListener(this);
    }
}
