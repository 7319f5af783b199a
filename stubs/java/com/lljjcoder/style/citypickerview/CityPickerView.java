// Stand-in for CityPicker by lljjcoder (citypickerview, not served by the registry): a province / city /
// district picker shown as a list dialog. The library's bundled national region table is replaced by a
// small table (Jiangxi, Ganzhou districts); picking a row reports it to the listener.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

public class CityPickerView {
    private static final String[][] REGIONS = {
            {"360000", "江西省", "360700", "赣州市", "360702", "章贡区"},
            {"360000", "江西省", "360700", "赣州市", "360703", "南康区"},
            {"360000", "江西省", "360700", "赣州市", "360704", "赣县区"},
            {"360000", "江西省", "360100", "南昌市", "360102", "东湖区"},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        String[] items = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            items[i] = REGIONS[i][1] + " " + REGIONS[i][3] + " " + REGIONS[i][5];
        }
        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] r = REGIONS[which];
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(r[1]), new CityBean(r[2], r[3]), new DistrictBean(r[5]));
                        }
                    }
                })
                .show();
    }
}
