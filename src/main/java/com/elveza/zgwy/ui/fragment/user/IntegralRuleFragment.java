/*
 * Lists point-earning rules in a vertical recycler view, built from two hard-coded title and value
 * maps. initData builds the list, and ListAdapter renders each map into the title and value views
 * of its row, putting a plus sign before the value.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegralRuleFragment extends BaseListFragment {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Each map holds the two keys title and value, which convert reads by name.
     */
    private List<HashMap<String, String>> list;
    private ListAdapter adapter;


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();

        HashMap<String, String> map1 = new HashMap<>();
        map1.put("title","注册");
        map1.put("value","8");
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("title","每日分享");
        map2.put("value","5");
        list.add(map1);
        // The rows appear in insertion order: registration first, then daily sharing.
        list.add(map2);

        adapter = new ListAdapter(R.layout.fragment_integral_task_layout,list);

        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
    }


    /**
     * This is an inner, non-static class, so each adapter holds a reference to the enclosing
     * fragment.
     */
    public class ListAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder>{

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<HashMap<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, String> mapList) {
            helper.setText(R.id.title, mapList.get("title"));
            // A value of 8 is shown as +8, and a map without a value key would show +null.
            helper.setText(R.id.value, "+" + mapList.get("value"));
        }
    }

}
