package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.adapter.FragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


public class VenueTest extends AppTest {

    /** The main tabs, with the home tab's first location fix taken (it keeps the device's place for the lists). */
    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitFor(() -> text(main).contains("赣州市"));
        return main;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void nearbyTabListsTheNearestVenueFirst() throws Exception {
        locateDevice(25.8300, 114.9400, "赣州市");
        MainActivity main = main();
        main.findViewById(R.id.main_tab_nearby).performClick();
        ViewPager pager = waitFor(() -> main.findViewById(R.id.contentViewPager));
        View venues = ((FragmentAdapter) pager.getAdapter()).getItem(0).getView();
        String shown = waitFor(() -> text(venues).contains("章贡区文化馆") ? text(venues) : null);
        // nearest first: the museum 102 m away, then the library and the culture hall
        assertTrue(shown, shown.contains("赣州市博物馆 | 博物馆 | 章贡区八一四大道18号 | 距离102.00m"));
        assertTrue(shown, shown.indexOf("赣州市博物馆") < shown.indexOf("赣州市图书馆"));
        assertTrue(shown, shown.indexOf("赣州市图书馆") < shown.indexOf("章贡区文化馆"));
    }
}
