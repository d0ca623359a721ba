/*
 * Lets the user pick a province and then a city on two linked wheels. showPickerView loads the
 * asset on every call and finds the city whose name equals the TextView's text. It opens
 * CalChoosePickerDialog with both wheels set there and refills the city wheel when the province
 * wheel moves. On 确定 the chosen city name goes into the TextView and both Success callbacks run.
 */
package com.yl.calculator.utils;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Province and city wheels over assets/tax_province_city.json (provinces with their cities and
 * area codes; no district level, so district and its code are ""). Opens on the city the TextView
 * shows; the picked city is written into it.
 */
public class CalChooseAddressUtils {

    /**
     * Each confirmed pick calls Success_String first, then Success_Code.
     */
    public interface Success {
        void Success_String(String province, String city, String district);

        void Success_Code(String provinceCode, String cityCode, String districtCode);
    }

    public static void showPickerView(Context context, TextView textView, Success success) {
        JSONArray provinces = readProvinces(context);
        String shown = textView.getText().toString();
        String[] provinceNames = new String[provinces.length()];
        int provinceIndex = 0;
        // With no match both stay 0, so the wheels open on the first province and its first city;
        // if several cities share the shown name, the last one found wins.
        int cityIndex = 0;
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.optJSONObject(i);
            provinceNames[i] = province.optString("name");
            JSONArray cities = province.optJSONArray("city");
            for (int j = 0; j < cities.length(); j++) {
                if (cities.optJSONObject(j).optString("name").equals(shown)) {
                    provinceIndex = i;
                    cityIndex = j;
                }
            }
        }
        CalChoosePickerDialog dialog = new CalChoosePickerDialog(context, "选择城市");
        NumberPicker provincePicker = dialog.addWheel(provinceNames, provinceIndex);
        NumberPicker cityPicker = dialog.addWheel(cityNames(provinces, provinceIndex), cityIndex);
        // The city wheel goes back to index 0 because the old index may exceed the new province's
        // city count.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            CalChoosePickerDialog.setValues(cityPicker, cityNames(provinces, newVal));
            cityPicker.setValue(0);
        });
        dialog.showWheels(() -> {
            // Wheel values are indexes into the same JSON arrays the wheel labels were built from.
            JSONObject province = provinces.optJSONObject(provincePicker.getValue());
            JSONObject city = province.optJSONArray("city").optJSONObject(cityPicker.getValue());
            textView.setText(city.optString("name"));
            success.Success_String(province.optString("name"), city.optString("name"), "");
            success.Success_Code(province.optString("code"), city.optString("code"), "");
        });
    }

    /**
     * Names keep the JSON order, so a city wheel index maps back to its city object.
     */
    private static String[] cityNames(JSONArray provinces, int provinceIndex) {
        JSONArray cities = provinces.optJSONObject(provinceIndex).optJSONArray("city");
        String[] names = new String[cities.length()];
        for (int j = 0; j < names.length; j++) {
            names[j] = cities.optJSONObject(j).optString("name");
        }
        return names;
    }

    private static JSONArray readProvinces(Context context) {
        try (InputStream in = context.getAssets().open("tax_province_city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read gives -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // A missing or malformed asset is thrown as IllegalStateException, and the picker
            // never opens.
            throw new IllegalStateException("tax_province_city.json", e);
        }
    }
}
