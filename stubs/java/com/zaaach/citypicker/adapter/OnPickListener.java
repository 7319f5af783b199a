// Stand-in for CityPicker by zaaach (com.zaaach.citypicker 2.0.x, not served by the registry): the caller's
// answer to a pick and to the relocate button.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
