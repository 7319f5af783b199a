/*
 * Shows the fixed REGIONS rows as a single-choice dialog and, on a tap, builds the three entity
 * objects from the chosen row and passes them to the callback. Each row holds the code and name
 * for province, city and county, in that order.
 */
package com.elveza.commonlib.pickers.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elveza.commonlib.pickers.entity.City;
import com.elveza.commonlib.pickers.entity.County;
import com.elveza.commonlib.pickers.entity.Province;

/**
 * Picks a province / city / county from the region table and reports it to the callback. execute
 * takes the names to preselect.
 */
public class AddressPickTask {

    private static final String[][] REGIONS = {
            {"360000", "江西省", "360700", "赣州市", "360702", "章贡区"},
            {"360000", "江西省", "360700", "赣州市", "360703", "南康区"},
            {"360000", "江西省", "360700", "赣州市", "360704", "赣县区"},
            {"360000", "江西省", "360100", "南昌市", "360102", "东湖区"},
    };

    private final Activity activity;
    private Callback callback;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute(String province, String city, String county) {
        String[] items = new String[REGIONS.length];
        int selected = 0;
        // The row whose three names match the arguments is preselected; if none match, or an
        // argument is null, the first row stays selected.
        for (int i = 0; i < REGIONS.length; i++) {
            String[] r = REGIONS[i];
            items[i] = r[1] + " " + r[3] + " " + r[5];
            if (r[1].equals(province) && r[3].equals(city) && r[5].equals(county)) {
                selected = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row closes the dialog at once, so there is no separate confirm
                        // step; which is the tapped row's index into REGIONS.
                        dialog.dismiss();
                        String[] r = REGIONS[which];
                        if (callback != null) {
                            // Codes sit at even indexes and names at odd ones, so each pair
                            // becomes one entity.
                            callback.onAddressPicked(new Province(r[0], r[1]), new City(r[2], r[3]), new County(r[4], r[5]));
                        }
                    }
                })
                .show();
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
