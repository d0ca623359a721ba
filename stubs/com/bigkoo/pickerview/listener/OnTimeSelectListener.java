/* Stand-in for Android-PickerView's OnTimeSelectListener (library not served): written from the
 * app's callers (Cal_A_Datecalcu, Cal_A_Life). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called when the picker's submit text is tapped, with the picked moment and the tapped view. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
