/*
 * Screen for picking labels: a four-column chosen grid that stays in edit mode and can be dragged
 * to reorder, and a grid of remaining labels. Taps move items between the two lists, and a dialog
 * adds a typed label to the chosen list. The toolbar save button returns both lists in a
 * CategoryBean under "label" with result code 102, but only when at least one label is chosen.
 * Both lists start from the "bean" extra.
 */
package com.elveza.app.ui.activity.production;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.qcloud.live.adapter.ChannelMyAdapter;
import com.qcloud.live.adapter.ChannelOherAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.interfaces.MyItemTouchCallBack;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddLabelActivity extends BaseActivity {

    @BindView(R.id.mchannel_recyclerview)
    PRecyclerView mchannelRecyclerview;
    @BindView(R.id.recommend_recyclerview)
    PRecyclerView recommendRecyclerview;
    @BindView(R.id.add_label_tv)
    TextView addLabelTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_label;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("分类设置");
        // The save button is registered before the lists are created. It only reads them when
        // tapped, by which time initData has filled them.
        toolbar.addRightImageButton(R.drawable.icon_topbar_save, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen, the tap does nothing: no result is set and the screen stays
                // open.
                if (myList.size() > 0) {
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setSelectedList(myList);
                    categoryBean.setNonSelectedList(otherList);
                    Intent intent = new Intent();
                    intent.putExtra("label", categoryBean);
                    // Code 102 and the "label" key are what the calling screen must check to read
                    // the result.
                    setResult(102, intent);
                    finish();
                }
            }
        });
        CategoryBean bean = (CategoryBean) getIntent().getSerializableExtra("bean");
        myList = new ArrayList<>();
        otherList = new ArrayList<>();
        if (bean != null) {
            // A null or empty selected list is skipped here, so the chosen grid then starts empty.
            if (bean.getSelectedList() != null && bean.getSelectedList().size() > 0) {
                myList.addAll(bean.getSelectedList());
            }
            otherList.addAll(bean.getNonSelectedList());
        }
        initRecyclerView();
        setItemClick();
    }

    ChannelMyAdapter myAdapter;
    ChannelOherAdapter otherAdapter;
    private List<CategoryBean.SelectedListBean> myList;//我的分类
    private List<CategoryBean.SelectedListBean> otherList;//其他分类

    private void initRecyclerView() {
        recommendRecyclerview.gridLayoutManager(activity, 4);
        otherAdapter = new ChannelOherAdapter(R.layout.channel_list_item, otherList);
        recommendRecyclerview.setAdapter(otherAdapter);

        mchannelRecyclerview.gridLayoutManager(activity, 4);
        myAdapter = new ChannelMyAdapter(R.layout.channel_list_item, myList, otherAdapter);
        // Edit mode is switched on at once and never turned off here, unlike the channel screen,
        // which waits for its edit label.
        myAdapter.setEditeState(true);
        mchannelRecyclerview.setAdapter(myAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallBack(myAdapter));
        itemTouchHelper.attachToRecyclerView(mchannelRecyclerview);
    }

    private void setItemClick() {
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tap on a chosen label moves it back to the other grid. The item is read
                // before removal so the move keeps the same object.
                otherList.add(myList.get(position));
                otherAdapter.notifyDataSetChanged();
                myList.remove(position);
                myAdapter.notifyDataSetChanged();
            }
        });

        otherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The reverse move appends the tapped label to the end of the chosen grid. Both
                // adapters are fully refreshed because positions shift after removal.
                myList.add(otherList.get(position));
                myAdapter.notifyDataSetChanged();
                otherList.remove(position);
                otherAdapter.notifyDataSetChanged();
            }
        });

        addLabelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectLabelDialog();
            }
        });

    }


    //添加标签
    private void showSelectLabelDialog() {
        // A new dialog is built on every tap, so no typed text carries over between openings.
        final DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_comment_input);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read only when confirm is tapped, and the text is taken as typed,
                // without trimming.
                EditText editText = (EditText) confrimDialog.getView(R.id.label_et);
                String label = editText.getText().toString();
                // Only zero length is rejected: a label of spaces passes. There is no check for a
                // name already in either list, so duplicates can be added.
                if (label.length() != 0) {
                    confrimDialog.close();
                    // The new label is appended at the end of the chosen grid. It does not come
                    // from the server list, so it has none of that list's other fields.
                    myList.add(new CategoryBean.SelectedListBean("", label, ""));
                    myAdapter.notifyDataSetChanged();
                } else showToast("标签名不能为空");
            }
        });
        confrimDialog.show();
    }

}
