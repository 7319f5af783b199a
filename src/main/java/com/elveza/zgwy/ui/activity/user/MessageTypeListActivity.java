/*
 * Two-tab message screen: a MessageSystemFragment page and a MessageReplyFragment page sit in a
 * ViewPager, labelled by a tab segment linked to that pager. getLayoutId hides the inherited title
 * and supplies the layout. initData calls initTab, which pairs titles with fragments by position
 * through the FragmentAdapter in this package's adapter folder. initTab also styles the tabs and
 * makes the back image close the activity.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.ui.fragment.user.MessageReplyFragment;
import com.elveza.zgwy.ui.fragment.user.MessageSystemFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeListActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_message_min;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTab();

    }

    private void initTab() {
        // Two titles give two tabs. Their order must match the fragment list below, because the
        // adapter pairs the two lists by index.
        ArrayList<String> title = new ArrayList<>();
        title.add("通知");
        title.add("留言/回复");
        List<Fragment> fragments = new ArrayList<>();

        // Page 0 is the system fragment and page 1 the reply fragment, matching the title order
        // above.
        fragments.add(new MessageSystemFragment());
        fragments.add(new MessageReplyFragment());

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        // Tabs are added in title order, so tab i selects page i once setupWithViewPager links
        // them.
        for (int i = 0; i < title.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 30 dp converted to pixels, used both as the gap between tabs and as the strip's left and
        // right padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(1);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(space, 0, space, 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        // The back image only calls finish, so this screen closes without passing any result back.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
