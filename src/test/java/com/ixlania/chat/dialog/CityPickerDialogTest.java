/*
 * Shows a CityPickerDialog on a plain activity and overrides onCitySelected to record the province
 * and the city. It confirms without scrolling, so the callback should get the entries shown first.
 */
package com.ixlania.chat.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.app.Activity;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker reads city.json and confirms the province and city shown first.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

    @Test
    public void confirmGivesTheFirstProvinceAndItsFirstCity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        new CityPickerDialog(activity) {
            @Override
            public void onCitySelected(String province, String city) {
                picked.add(province);
                picked.add(city);
            }
        }.show();
        // Idling lets the dialog finish any posted setup before it is looked up.
        ShadowLooper.idleMainLooper();
        // The dialog is found through Robolectric's record of the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_tv).performClick();
        // Exactly two entries mean the callback ran once, with a province and a city.
        assertEquals(2, picked.size());
        assertEquals("北京", picked.get(0));
        assertEquals("北京", picked.get(1));
    }
}
