/*
 * Lets the user arrange categories in two 4-column grids: the selected ones (myList, reorderable
 * by drag) and the rest (otherList), both seeded from the serializable "bean" extra. Tapping an
 * unselected item moves it to the end of the selected grid. Tapping a selected item moves it back
 * while in edit mode, and otherwise posts an IntEvent with its position and closes the screen. The
 * edit text button switches edit mode. When the screen pauses, a non-empty selected list is posted
 * on the bus as a ListCategoryEvent.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.adapter.ChannelMyAdapter;
import com.qcloud.live.adapter.ChannelOherAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.bean.event.IntEvent;
import com.elveza.commonlib.bean.event.ListCategoryEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.interfaces.MyItemTouchCallBack;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddChannelActivity extends BaseActivity {

    @BindView(R2.id.mchannel_recyclerview)
    PRecyclerView mchannelRecyclerview;
    @BindView(R2.id.recommend_recyclerview)
    PRecyclerView recommendRecyclerview;
    @BindView(R2.id.edit_tv)
    TextView editTv;

    ChannelMyAdapter myAdapter;
    ChannelOherAdapter otherAdapter;
    private List<CategoryBean.SelectedListBean> myList;
    private List<CategoryBean.SelectedListBean> otherList;
    /**
     * Edit mode is switched only in onViewClicked, together with the button text and the selected
     * adapter's edit state.
     */
    private boolean isEdite = false;

    private JSONArray selectArray = new JSONArray();


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_channel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("分类设置");
        // Without a "bean" extra both lists start empty.
        CategoryBean categoryBeans = (CategoryBean) getIntent().getSerializableExtra("bean");
        myList = new ArrayList<>();
        otherList = new ArrayList<>();
        if (categoryBeans != null) {
            myList.addAll(categoryBeans.getSelectedList());
            otherList.addAll(categoryBeans.getNonSelectedList());
        }
        initRecyclerView();
        setItemClick();
    }

    private void initRecyclerView() {
        recommendRecyclerview.gridLayoutManager(activity, 4);
        otherAdapter = new ChannelOherAdapter(R.layout.channel_list_item, otherList);
        recommendRecyclerview.setAdapter(otherAdapter);
        mchannelRecyclerview.gridLayoutManager(activity, 4);
        // The selected-grid adapter is also given the unselected grid's adapter.
        myAdapter = new ChannelMyAdapter(R.layout.channel_list_item, myList, otherAdapter);
        mchannelRecyclerview.setAdapter(myAdapter);
        // Drag-and-drop is attached only to the selected grid, through a callback built on its
        // adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallBack(myAdapter));
        itemTouchHelper.attachToRecyclerView(mchannelRecyclerview);
    }

    private void setItemClick() {
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode the item is appended to otherList before being removed from myList:
                // with 5 selected and 3 unselected, tapping position 2 inserts it at unselected
                // index 3 and leaves 4 selected.
                if (isEdite) {
                    otherList.add(myList.get(position));
                    otherAdapter.notifyItemInserted(otherList.size() - 1);
                    myList.remove(position);
                    myAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode the tap reports the item's index in myList on the bus and
                    // closes the screen; onPause still posts the selected list afterwards.
                    IntEvent intEvent = new IntEvent();
                    intEvent.setIndex(position);
                    BusProvider.getBus().post(intEvent);
                    finish();
                }
            }

        });
        otherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unselected items move on a tap whether or not edit mode is on, and are appended
                // at the end of myList.
                myList.add(otherList.get(position));
                myAdapter.notifyItemInserted(myList.size() - 1);
                otherList.remove(position);
                otherAdapter.notifyDataSetChanged();

            }
        });


    }


    @OnClick(R2.id.edit_tv)
    public void onViewClicked() {
        // The current mode is read from the button text: "编辑" turns edit mode on and relabels the
        // button "完成"; any other text turns it off.
        if (editTv.getText().toString().equals("编辑")) {
            //修改分类内容
            isEdite = true;
            editTv.setText("完成");
            myAdapter.setEditeState(true);
        } else {
            isEdite = false;
            editTv.setText("编辑");
            myAdapter.setEditeState(false);
        }


    }

    //更新分类
    private void updateCategory() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            int size = myList.size();
            for (int j = 0; j < size; j++) {
                selectArray.put(myList.get(j).getId());
            }
            jsonObject.putOpt("categoryList", selectArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/livevod/v1/app-updateCategory");
        request.upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // An empty selected list is not posted, so receivers keep whatever list they held before.
        if (myList.size() > 0) {
            ListCategoryEvent event = new ListCategoryEvent();
            event.setData(myList);
            BusProvider.getBus().post(event);
        }
    }
}
