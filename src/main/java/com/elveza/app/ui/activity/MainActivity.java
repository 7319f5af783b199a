/*
 * Hosts the five main tabs in one container. Checking a RadioGroup button maps its id, through its
 * index in TAB_IDS, to showTab. showTab hides the current fragment and either shows the chosen one
 * or creates and adds it under the tag "tab" plus its index. The "Tab" extra, read in initData and
 * again in onNewIntent, picks the tab by checking its button. After recreation the tagged
 * fragments are found again and hidden, so the first selection shows one of them instead of adding
 * a duplicate.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.app.ui.fragment.CircleFragment;
import com.elveza.app.ui.fragment.HomeFragment;
import com.elveza.app.ui.fragment.NearbyFragment;
import com.elveza.app.ui.fragment.PersonFragment;
import com.elveza.app.ui.fragment.SubscribeFragment;
import com.elveza.commonlib.base.BaseActivity;

/**
 * 主页: the tab host. Tabs 0 首页, 1 附近, 2 预约, 3 圈子, 4 我的; the "Tab" extra picks the tab to show.
 */
public class MainActivity extends BaseActivity {
    /**
     * The index of each id here must match the case in createTab and the tab numbers in the class
     * comment.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_nearby, R.id.main_tab_subscribe,
            R.id.main_tab_circle, R.id.main_tab_person};

    @BindView(R.id.main_tab_rg)
    RadioGroup tabRg;

    /**
     * One lazily created fragment per tab; a slot stays null until that tab is first shown or
     * restored.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    {
        // Set in an instance initializer, so the inherited flag is already true during
        // construction, before any lifecycle call.
        isHidenTitle = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation the FragmentManager brings back the fragments it had. Finding them by
        // tag fills the array so showTab reuses them, and hiding them all matches currentTab being
        // back at -1.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    restored.hide(fragments[i]);
                }
            }
            restored.commitAllowingStateLoss();
        }
        tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Checking the button fires the listener, which calls showTab. If that button is already
        // checked the listener does not fire, and the showTab guard would skip it anyway.
        selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        int tab = intent.getIntExtra("Tab", 0);
        // An index outside 0 to 4 falls back to the home tab: for example, Tab=7 gives index 0.
        tabRg.check(TAB_IDS[tab >= 0 && tab < TAB_IDS.length ? tab : 0]);
    }

    private void showTab(int index) {
        // Re-selecting the current tab does nothing, so no empty transaction is committed.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            // The new fragment is added with its tag so initData can find it again after
            // recreation.
            fragments[index] = createTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_container, fragments[index], "tab" + index);
            }
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        // Updated only after the commit call, so the next switch hides this tab.
        currentTab = index;
    }

    /**
     * The page of each tab.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new NearbyFragment();
            case 2:
                return new SubscribeFragment();
            case 3:
                return new CircleFragment();
            case 4:
                return new PersonFragment();
            default:
                // Only indexes outside TAB_IDS reach this, and showTab then skips the add when the
                // result is null.
                return null;
        }
    }
}
