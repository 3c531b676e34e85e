/*
 * Presents a bottom dialog with two linked wheels, provinces on the left and cities on the right,
 * built from the bundled city.json asset. show() inflates the layout, wires the pickers through
 * setupPickers, then places the window at the bottom at full width with a slide animation.
 * Choosing a province replaces the city wheel's items with that province's list. Confirm dismisses
 * the dialog and passes the chosen province label and city to onCitySelected, which a subclass
 * supplies.
 */
package com.ixlania.chat.dialog;

import lib.json.core.JsonParser;
import lib.json.core.JsonArray;
import lib.json.core.JsonObject;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.LabeledItem;
import com.ixlania.chat.layoutmanager.PickerLayoutManager;
import com.ixlania.chat.util.AssetUtils;
import com.ixlania.chat.view.PickerController;

import java.util.ArrayList;
import java.util.List;

public abstract class CityPickerDialog {
    private Context context;
    /**
     * Both pickers are stored in fields after setup, but the click handlers use the local copies
     * captured in setupPickers.
     */
    private PickerController<String> cityPicker;
    private PickerController<List<String>> provincePicker;

    public CityPickerDialog(Context context) {
        this.context = context;
    }

    public void show() {
        Dialog dialog = new Dialog(context, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_picker_layout, null);
        // Pickers are wired on the inflated view before it becomes the content view, so both
        // wheels already hold data when the dialog appears.
        setupPickers(view, dialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Expects a root object whose provinces array holds objects with a name string and a citys
     * array of strings. For example, one entry with name P and citys [a, b] becomes LabeledItem(P,
     * [a, b]).
     */
    private void setupPickers(View view, Dialog dialog) {
        String cityData = AssetUtils.readAsset(context, "city.json");
        JsonObject data = JsonParser.parseObject(cityData);
        JsonArray provinces = data.getJsonArray("provinces");
        List<LabeledItem<String, List<String>>> provinceList = new ArrayList<>();
        for (int i = 0; i < provinces.size(); i++) {
            JsonObject province = provinces.getJsonObject(i);
            String name = province.getString("name");
            List<String> citys = new ArrayList<>();
            LabeledItem<String, List<String>> item = new LabeledItem<>(name, citys);
            JsonArray citys_json = province.getJsonArray("citys");
            for (int j = 0; j < citys_json.size(); j++) {
                // Each city entry is cast straight to String, so the array must contain only
                // strings.
                String city = (String) citys_json.get(j);
                item.getValue().add(city);
            }
            provinceList.add(item);
        }
        PickerController<String> cityPicker = new PickerController<>(view.findViewById(R.id.right_rv));
        this.cityPicker = cityPicker;
        PickerController<List<String>> provincePicker = new PickerController<>(view.findViewById(R.id.left_rv));
        // A province's value is its whole city list, so each province selection swaps the entire
        // right-hand list.
        provincePicker.setOnItemSelectedListener(new PickerLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectedView, int position) {
                cityPicker.setItems(provincePicker.getSelectedValue());
            }
        });
        this.provincePicker = provincePicker;
        provincePicker.setLabeledItems(provinceList);
        // Fires the selection by hand for index 0 so the city wheel starts with the first
        // province's cities instead of being empty.
        provincePicker.onItemSelected(null, 0);

        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers keep their selection after dismiss, so both values can still be read
                // here.
                dialog.dismiss();
                String pro = provincePicker.getSelectedLabel();
                String city = cityPicker.getSelectedValue();
                onCitySelected(pro, city);
            }
        });
    }

    /**
     * Called once per confirm, with the province's label and the city string chosen on the right
     * wheel.
     */
    public abstract void onCitySelected(String province, String city);
}
