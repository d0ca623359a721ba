/*
 * Collects a pre-tax salary, a payment period, personal contributions, a special deduction and a
 * city, then opens Cal_A_Salary_Result with them as strings. Two text watchers keep etPersonage
 * equal to the sum of the social-security and reserved-fund fields, sharing values through
 * socialSecurity and reservedFunds. The deduction returns from Cal_A_Special_Project via a result
 * launcher. The city comes from the last known location, reverse-geocoded, or from a manual
 * picker. At startup, location is read only if the service is on and permission is already held.
 */
package com.yl.calculator.tax.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.yl.calculator.utils.CalBottomDialog;
import com.yl.calculator.utils.CalChooseAddressUtils;
import com.yl.calculator.utils.CalPermissionHelp;
import com.yl.calculator.utils.LogK;
import com.yl.vlibrary.base.VBaseFragment;

import java.util.List;
import java.util.Locale;

public class Cal_F_Salary extends VBaseFragment implements View.OnClickListener{

    EditText etSalary;
    TextView tvTimeLimit;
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
     * Last parsed values of the two contribution fields, kept so each watcher can add its own new
     * value to the other's latest. An empty field counts as 0.
     */
    private double socialSecurity = 0;
    private double reservedFunds = 0;

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the fragment is created. The callback updates tvSpecialProject only when data comes
     * back and the result code is RESULT_OK, reading its "num" string extra.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getData() != null){
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String num = result.getData().getStringExtra("num");
                    tvSpecialProject.setText(num);
                }
            }
        }
    });

    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_salary;
    }

    @Override
    public void initData(View view) {
        initView(view);
        // Location is read at startup only when no prompt is needed. Otherwise the address label
        // keeps its layout text until the user taps it.
        if (CalPermissionHelp.isLocServiceEnable(getActivity()) && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            setAddress();
        }

        AppUtil.toAmount(etSalary);
        AppUtil.toAmount(etPersonage);
        AppUtil.toAmount(etSocialSecurity);
        AppUtil.toAmount(etReservedFunds);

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
                    socialSecurity = Double.parseDouble(socialSecurityText);
                } else {
                    socialSecurity = 0;
                }
                // The sum is computed as a double before the string append, so 800 and 200 give
                // "1000.0". Writing here replaces anything typed into etPersonage whenever either
                // source field changes.
                etPersonage.setText(socialSecurity + reservedFunds + "");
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
                // Mirrors the social-security watcher, so editing either field refreshes the
                // total.
                etPersonage.setText(socialSecurity + reservedFunds + "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_time_limit) {
            // The period options are the strings "1" to "12". The pick is stored with a "缴纳期限："
            // prefix, which the confirm step strips again.
            CalBottomDialog timeLimitDialog = new CalBottomDialog(getActivity(), "salary", "", new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String message) {
                    tvTimeLimit.setText("缴纳期限：" + message);
                }
            });
            timeLimitDialog.setCanceledOnTouchOutside(true);
            Window window = timeLimitDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.CustomDialog);
            timeLimitDialog.show();

        } else if (id == R.id.tv_to_special_project) {
            Intent intent = new Intent(getActivity(), Cal_A_Special_Project.class);
            intentActivityResultLauncher.launch(intent);
        } else if (id == R.id.iv_address || id == R.id.tv_address) {
            if (CalPermissionHelp.isLocServiceEnable(getActivity())){
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                }else {
                    if (TextUtils.isEmpty(tvAddress.getText().toString()) || "获取地址".equals(tvAddress.getText().toString())){
                        setAddress();
                    }
                }
            }else {
                CalPermissionHelp.showLocServiceDialog(getActivity());
            }
        } else if (id == R.id.tv_cut_add) {
            // Manual choice shows only the picked city; province and district are dropped.
            CalChooseAddressUtils.showPickerView(getActivity(), tvAddress, new CalChooseAddressUtils.Success() {
                @Override
                public void Success_String(String province, String city, String district) {
                    tvAddress.setText(city);
                }

                @Override
                public void Success_Code(String province, String city, String district) {

                }
            });

        } else if (id == R.id.iv_confirm) {
            // Empty contribution and deduction fields are sent as "0". Only the salary is
            // required, and every value travels as a trimmed string.
            String personage = (TextUtils.isEmpty(etPersonage.getText().toString().trim()))?"0":etPersonage.getText().toString().trim();
            String specialProject = (TextUtils.isEmpty(tvSpecialProject.getText().toString().trim()))?"0":tvSpecialProject.getText().toString().trim();
            if (TextUtils.isEmpty(etSalary.getText().toString().trim())){
                Toast.makeText(getActivity()  , "税前工资不能为空", Toast.LENGTH_SHORT).show();
            }else{
                MobclickAgent.onEvent(getActivity(), "salary_result");
                Intent intent_result = new Intent(getActivity(), Cal_A_Salary_Result.class);
                intent_result.putExtra("pre-tax", etSalary.getText().toString().trim());
                // Strips the period prefix so only the chosen number is sent: "缴纳期限：6" becomes
                // "6".
                intent_result.putExtra("time_limit", tvTimeLimit.getText().toString().replace("缴纳期限：", ""));
                intent_result.putExtra("personage", personage);
                intent_result.putExtra("special_project", specialProject);
                startActivity(intent_result);
            }
        }
    }

    /**
     * Also registered as a field for the lifecycle reason above. granted is a Boolean, and a
     * denial leaves the address label untouched.
     */
    ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        if (granted.equals(true)) {
            setAddress();
        }
    });

    /**
     * Finds the city by searching the list's toString() for ",locality=" and cutting at the next
     * comma, so text "…,locality=Springfield,…" gives "Springfield". With no location, no address
     * or no locality key, tvAddress keeps its current text.
     */
    private void setAddress(){
        LogK.e("get-location");
        List<Address> addresses = getAddress(getLocation());
        if (addresses != null && addresses.size() > 0 && addresses.toString().contains(",locality=")) {
            String city = addresses.toString().substring(addresses.toString().indexOf(",locality=")).replace(",locality=", "");
            String cityName = city.substring(0, city.indexOf(","));
            tvAddress.setText(cityName);
        }
    }

    /**
     * Uses last known fixes only, without requesting a fresh one, and only from providers the
     * helper reports as open. When both fixes exist, the newer one by getTime() wins and a tie
     * goes to GPS. Returns null when neither provider yields a fix.
     */
    private Location getLocation() {
        Criteria criteria = new Criteria();//Criteria类是设置定位的标准信息的类
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置定位精准度，Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAltitudeRequired(false);//设置是否要求海拔
        criteria.setBearingRequired(false);//设置是否要求方位
        criteria.setCostAllowed(true);//设置是否允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//设置是否需要耗电量要求

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location networkLocation = null;
        if (CalPermissionHelp.netWorkIsOpen(getActivity())) {
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        Location gpsLocation = null;
        if (CalPermissionHelp.gpsIsOpen(getActivity())) {
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (gpsLocation == null && networkLocation == null) {
            return null;//两者都没有获取到位置，则返回null
        } else {
            if (gpsLocation != null && networkLocation != null) {
                if (gpsLocation.getTime() < networkLocation.getTime()) {
                    return networkLocation;
                } else {
                    return gpsLocation;
                }
            } else if (gpsLocation == null) {
                return networkLocation;
            } else {
                return gpsLocation;
            }
        }
    }

    /**
     * Asks the Geocoder for at most one address in the default locale. A null location or any
     * exception yields null, which setAddress treats as no city.
     */
    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * All six clickable views route to onClick, which branches on the view id.
     */
    private void initView(View view){
        etSalary = view.findViewById(R.id.et_salary);
        tvTimeLimit = view.findViewById(R.id.tv_time_limit);
        etPersonage = view.findViewById(R.id.et_personage);
        etSocialSecurity = view.findViewById(R.id.et_social_security);
        etReservedFunds = view.findViewById(R.id.et_reserved_funds);
        tvSpecialProject = view.findViewById(R.id.tv_special_project);
        tvToSpecialProject = view.findViewById(R.id.tv_to_special_project);
        ivConfirm = view.findViewById(R.id.iv_confirm);
        ivAddress = view.findViewById(R.id.iv_address);
        tvAddress= view.findViewById(R.id.tv_address);
        tvCutAdd= view.findViewById(R.id.tv_cut_add);

        tvTimeLimit.setOnClickListener(this);
        tvToSpecialProject.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
        ivAddress.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvCutAdd.setOnClickListener(this);
    }
}
