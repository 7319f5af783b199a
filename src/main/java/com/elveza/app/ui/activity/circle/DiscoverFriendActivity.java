/*
 * Shows the discover friends screen: a PRecyclerView of DiscoverBean rows topped by a header with
 * a search box and a grouped list of three friend-source entries. initData sets the title and
 * calls initRecyclerView. That method inflates the header and adds the three entries, which share
 * one click listener. It then attaches the header to the adapter and installs the adapter on the
 * recycler view. The data list starts empty, so only the header shows until rows are added.
 */
package com.elveza.app.ui.activity.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.DiscoverFriendAdapter;
import com.elveza.app.bean.DiscoverBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFriendActivity extends BaseActivity{

    /**
     * Created empty in initRecyclerView and handed to the adapter as its data.
     */
    private List<DiscoverBean> list;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    private DiscoverFriendAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover_friend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("发现好友");
        initRecyclerView();
    }

    private void initRecyclerView(){


        // One listener serves all three entries and tells them apart only by the item's displayed
        // text. A title changed in createItemView must therefore be changed in the matching case
        // label too.
        View.OnClickListener onClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clicks from any view that is not a list item view are ignored.
                if (v instanceof QMUICommonListItemView) {
                    CharSequence text = ((QMUICommonListItemView) v).getText();
                    switch (text.toString()){
                        case "发现微信好友":
                            break;
                        case "发现QQ好友":
                            break;
                        case "发现通讯录好友":
                            break;
                    }
                }
            }
        };

        list = new ArrayList<>();


        // Inflated with a null root, so the header's root layout attributes are not resolved
        // against a parent here.
        View  header = LayoutInflater.from(activity).inflate(R.layout.activity_discover_friend_head, null);
        EditText searchEdit = header.findViewById(R.id.search_edit);
        ImageView searchBtn = header.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            }
        });

        QMUIGroupListView groupListView = header.findViewById(R.id.groupListView);
        // The titles given here are the exact strings the shared listener switches on.
        QMUICommonListItemView qqItem = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "发现QQ好友", "", 1, 1);

        QMUICommonListItemView weixinItem = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "发现微信好友", "", 1, 1);

        QMUICommonListItemView contactItem = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "发现通讯录好友", "", 1, 1);

        // The section is added to groupListView inside the header, so the three entries scroll
        // together with the list rows.
        QMUIGroupListView.newSection(activity)
                .addItemView(qqItem, onClickListener)
                .addItemView(weixinItem, onClickListener)
                .addItemView(contactItem, onClickListener)
                .addTo(groupListView);

        adapter = new DiscoverFriendAdapter(R.layout.activity_discover_friend_item,list);
        // The header becomes a row in the recycler view ahead of the items from list.
        adapter.addHeaderView(header);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }



}
