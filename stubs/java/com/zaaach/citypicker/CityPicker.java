// Stand-in for CityPicker by zaaach (com.zaaach.citypicker 2.0.x, not served by the registry). show() opens a
// dialog listing the located city, the hot cities and a relocate row; a city row reports onPick(row, city) and
// closes the dialog, the relocate row reports onLocate(), and locateComplete shows the new located city.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ArrayAdapter;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static CityPicker instance;

    private FragmentManager fragmentManager;
    private LocatedCity located;
    private int locateState = LocateState.SUCCESS;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private PickerDialog dialog;

    public static CityPicker getInstance() {
        if (instance == null) {
            instance = new CityPicker();
        }
        return instance;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * The flag is ignored in this stub, while the library's picker uses it to animate its opening.
     */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity located) {
        this.located = located;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        this.hotCities = hotCities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This stub's dialog is a plain list of the located city, the hot cities and a relocate row,
     * while the library's full-screen picker also lists every city by letter and offers a search
     * box.
     */
    public void show() {
        dialog = new PickerDialog();
        dialog.show(fragmentManager, "CityPicker");
    }

    public void locateComplete(LocatedCity city, int state) {
        located = city;
        locateState = state;
        if (dialog != null) {
            dialog.refresh();
        }
    }

    /** The rows: the located city (or the locate state), the hot cities, then 重新定位. */
    private List<City> cities() {
        List<City> list = new ArrayList<>();
        list.add(located);
        list.addAll(hotCities);
        return list;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        String here = locateState == LocateState.SUCCESS && located != null ? located.getName()
                : locateState == LocateState.LOCATING ? "正在定位…" : "定位失败";
        rows.add("当前定位：" + here);
        for (HotCity city : hotCities) {
            rows.add(city.getName());
        }
        rows.add("重新定位");
        return rows;
    }

    public static class PickerDialog extends DialogFragment {
        private ArrayAdapter<String> adapter;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final CityPicker picker = getInstance();
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, picker.rows());
            return new AlertDialog.Builder(getActivity())
                    .setTitle("选择城市")
                    .setAdapter(adapter, (d, which) -> {
                        List<City> cities = picker.cities();
                        if (which < cities.size()) {
                            if (cities.get(which) != null && picker.listener != null) {
                                picker.listener.onPick(which, cities.get(which));
                            }
                        } else {
                            picker.locateState = LocateState.LOCATING;
                            if (picker.listener != null) {
                                picker.listener.onLocate();
                            }
                        }
                    })
                    .create();
        }

        void refresh() {
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(getInstance().rows());
            }
        }
    }
}
