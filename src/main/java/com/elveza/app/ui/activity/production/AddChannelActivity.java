/*
 * Lets the user rearrange the categories they follow: two four-column grids show the chosen list
 * (myList) and the rest (otherList). Tapping moves items between the grids, and dragging reorders
 * the chosen grid. The edit label switches what a tap on a chosen item does. Outside edit mode,
 * the tap posts the item's index on the event bus and closes the screen. Whenever the screen
 * pauses with a non-empty chosen list, that list is posted on the bus. Both lists start from the
 * CategoryBean passed as the "bean" extra, and stay empty if that extra is missing.
 */
package com.elveza.app.ui.activity.production;

import android.os.Bundle;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddChannelActivity extends BaseActivity {

    @BindView(R.id.mchannel_recyclerview)
    PRecyclerView mchannelRecyclerview;
    @BindView(R.id.recommend_recyclerview)
    PRecyclerView recommendRecyclerview;
    @BindView(R.id.edit_tv)
    TextView editTv;
    /**
     * True while the chosen grid is in edit mode. It is flipped only by onViewClicked and read by
     * the chosen-grid click handler.
     */
    private boolean isEdite = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_channel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("分类设置");
        // A missing extra gives null here, and both grids then start empty rather than failing.
        CategoryBean bean = (CategoryBean) getIntent().getSerializableExtra("bean");
        myList = new ArrayList<>();
        otherList = new ArrayList<>();
        if (bean != null) {
            myList.addAll(bean.getSelectedList());
            otherList.addAll(bean.getNonSelectedList());
        }
        // The adapters must exist before setItemClick runs, because it registers listeners on
        // them.
        initRecyclerView();
        setItemClick();
    }

    /**
     * Both adapters share their backing lists with this activity, so each list change below is
     * followed by a notify call on the matching adapter.
     */
    ChannelMyAdapter myAdapter;
    ChannelOherAdapter otherAdapter;
    private List<CategoryBean.SelectedListBean> myList;//我的分类
    private List<CategoryBean.SelectedListBean> otherList;//其他分类

    private void initRecyclerView() {
        recommendRecyclerview.gridLayoutManager(activity, 4);
        otherAdapter = new ChannelOherAdapter(R.layout.channel_list_item, otherList);
        recommendRecyclerview.setAdapter(otherAdapter);

        mchannelRecyclerview.gridLayoutManager(activity, 4);
        // The chosen-list adapter also gets the other adapter, so both grids are reachable from
        // it.
        myAdapter = new ChannelMyAdapter(R.layout.channel_list_item, myList, otherAdapter);
        mchannelRecyclerview.setAdapter(myAdapter);
        // Drag support is attached only to the chosen grid. The recommendation grid can only be
        // tapped.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallBack(myAdapter));
        itemTouchHelper.attachToRecyclerView(mchannelRecyclerview);
    }

    private void setItemClick() {
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit mode moves the tapped item to the end of the other grid. Otherwise the tap
                // is a selection.
                if (isEdite) {
                    // The item is read before it is removed so it can be appended first. If
                    // otherList held 3 items, it now holds 4, and index 3 is announced as
                    // inserted.
                    otherList.add(myList.get(position));
                    otherAdapter.notifyItemInserted(otherList.size() - 1);
                    myList.remove(position);
                    // A full refresh is used because removing at position shifts every later item.
                    myAdapter.notifyDataSetChanged();
                } else {
                    IntEvent event = new IntEvent();
                    // The event carries the position in the chosen grid as it looks right now, so
                    // listeners must index the same ordering.
                    event.setIndex(position);
                    BusProvider.getBus().post(event);
                    finish();
                }
            }
        });

        otherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same move in the other direction: the tapped recommendation is appended to
                // the chosen grid at index myList.size() - 1, then removed from its own list.
                myList.add(otherList.get(position));
                myAdapter.notifyItemInserted(myList.size() - 1);
                otherList.remove(position);
                otherAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.edit_tv)
    public void onViewClicked() {
        // The label's current text acts as the mode flag. Any text other than the edit label takes
        // the else branch and leaves edit mode.
        if (editTv.getText().toString().equals("编辑")) {
            isEdite = true;
            editTv.setText("完成");
            myAdapter.setEditeState(true);
        } else {
            isEdite = false;
            editTv.setText("编辑");
            myAdapter.setEditeState(false);
        }
    }

    /**
     * A field, not a local, so ids put here stay in it across calls to updateCategory.
     */
    private JSONArray selectArray = new JSONArray();

    //保存已选类别
    private void updateCategory() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            // Ids are sent in the current order of the chosen grid, so drag reordering decides the
            // order sent.
            int size = myList.size();
            for (int i = 0; i < size; i++) {
                selectArray.put(myList.get(i).getId());
            }
            object.putOpt("categoryList", selectArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is ignored on both success and error, so the request's outcome does not
        // change what the screen shows.
        HttpManager.post("/api/livevod/v1/app-updateCategory")
                .upJson(object.toString())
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

    /***
     * 退出的时候
     */
    @Override
    protected void onPause() {
        // The event is posted on every pause, not only when the screen closes. An empty chosen
        // list posts nothing, so listeners keep what they had.
        super.onPause();
        if (myList.size() > 0) {
            ListCategoryEvent event = new ListCategoryEvent();
            event.setData(myList);
            BusProvider.getBus().post(event);
        }
    }
}
