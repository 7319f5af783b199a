/*
 * Screen for arranging category channels: one grid shows the user's chosen entries and the other
 * the recommended rest, both filled from a CategoryBean passed in the intent. Tapping a
 * recommended entry moves it into the chosen list; tapping a chosen entry moves it back while edit
 * mode is on, and otherwise posts its position as an IntEvent and closes. The chosen grid can also
 * be reordered by dragging. On each pause a non-empty chosen list is posted as a
 * ListCategoryEvent, which is how the selection leaves this screen.
 */
package com.elveza.zgwy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.ChannelMyAdapter;
import com.elveza.zgwy.adapter.ChannelOherAdapter;
import com.elveza.zgwy.bean.CategoryBean;
import com.elveza.zgwy.bean.event.IntEvent;
import com.elveza.zgwy.bean.event.ListCategoryEvent;
import com.elveza.zgwy.interfaces.MyItemTouchCallBack;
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

    private List<CategoryBean.SelectedListBean> myList;     //我的栏目数据
    private List<CategoryBean.SelectedListBean> otherList;  //推荐栏目数据

    ChannelMyAdapter myAdapter;
    ChannelOherAdapter otherAdapter;

    /**
     * True while the edit button reads 完成; decides whether tapping a chosen entry removes it or
     * selects it.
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
        // A missing extra leaves both lists empty, so the screen opens with two blank grids.
        CategoryBean bean = (CategoryBean) getIntent().getSerializableExtra("bean");
        myList = new ArrayList<>();
        otherList = new ArrayList<>();

        if (bean != null) {
            myList.addAll(bean.getSelectedList());
            otherList.addAll(bean.getNonSelectedList());
        }

        initRecyclerView();
        setItemClick();
    }

    private void initRecyclerView() {
        //未选中
        recommendRecyclerview.gridLayoutManager(activity, 4);
        otherAdapter = new ChannelOherAdapter(R.layout.channel_list_item, otherList);
        recommendRecyclerview.setAdapter(otherAdapter);

        //我的
        mchannelRecyclerview.gridLayoutManager(activity, 4);
        // Built after otherAdapter because it takes that adapter as a constructor argument.
        myAdapter = new ChannelMyAdapter(R.layout.channel_list_item, myList, otherAdapter);
        mchannelRecyclerview.setAdapter(myAdapter);

        // Drag handling is attached only to the chosen grid, with myAdapter handed to the
        // callback.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new MyItemTouchCallBack(myAdapter));
        touchHelper.attachToRecyclerView(mchannelRecyclerview);
    }

    private void setItemClick() {
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (isEdite) {
                    //编辑状态
                    otherList.add(myList.get(position));
                    otherAdapter.notifyDataSetChanged();
                    // Removal comes after the copy so position still names the tapped entry; e.g.
                    // tapping position 2 of five appends that entry to otherList, then myList
                    // shrinks to four and later entries shift left.
                    myList.remove(position);    //删除我的频道
                    myAdapter.notifyDataSetChanged();
                } else {
                    //非编辑状态
                    IntEvent event = new IntEvent();
                    // The position is sent before finish, and finish then triggers onPause, so
                    // listeners get the IntEvent first and the ListCategoryEvent after it.
                    event.setIndex(position);
                    BusProvider.getBus().post(event);
                    finish();
                }
            }
        });

        otherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Works in both modes and appends to the end of the chosen list; copying before
                // removing keeps position valid.
                myList.add(otherList.get(position));
                myAdapter.notifyDataSetChanged();    //点击添加我的频道
                otherList.remove(position);    //删除推荐频道
                otherAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick(R.id.edit_tv)
    public void onViewClicked() {

        // Mode is read back from the button text, so these two labels must match the ones set
        // below exactly.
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
     * Puts each chosen entry's id, in display order, into categoryList and posts it; both response
     * callbacks do nothing.
     */
    private void updateCategory() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            int size = myList.size();
            for (int i = 0; i < size; i++) {
                selectArray.put(myList.get(i).getId());
            }
            request.putOpt("categoryList", selectArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/livevod/v1/app-updateCategory")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An empty selection is never posted, so listeners keep whatever list they had; the event
        // holds myList itself, so later edits show through it.
        if (myList.size() > 0) {
            ListCategoryEvent event = new ListCategoryEvent();
            event.setData(myList);
            BusProvider.getBus().post(event);
        }
    }
}
