/*
 * Shows a venue's training section as two swipeable tabs, one with VenueCourseListFragment and one
 * with VenueTeacherListFragment, both built for the same venue id taken from the arguments.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class VenueTrainFragment extends BaseListFragment {
    private static final String BEAN = "BEAN";
    @BindView(R.id.tab_main)
    TabLayout tabMain;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String venueId;

    public static VenueTrainFragment newInstance(String venueId) {
        Bundle args = new Bundle();
        // The id is stored with putSerializable but read with getString; Bundle still returns it
        // because the stored value is a String.
        args.putSerializable(BEAN, venueId);
        VenueTrainFragment fragment = new VenueTrainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        venueId = getArguments().getString(BEAN);
        final List<String> titles = new ArrayList<>();
        // Titles and fragments are added in the same order, so tab i (online registration, then
        // teaching staff) shows fragment i.
        titles.add("在线报名");
        titles.add("师资力量");
        tabMain.addTab(tabMain.newTab().setText(titles.get(0)));
        tabMain.addTab(tabMain.newTab().setText(titles.get(1)));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(VenueCourseListFragment.newInstance(venueId));
        fragments.add(VenueTeacherListFragment.newInstance(venueId));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragments);
        viewpager.setAdapter(adapter);
        tabMain.setupWithViewPager(viewpager);
    }

    @Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        fitsSystemWindows(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_train;
    }
}
