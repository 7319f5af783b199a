/*
 * Shows a fixed list of two point rules. Each rule is a map with "title" and "value" keys, and the
 * inner adapter renders the value with a leading "+".
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegralRuleFragment extends BaseListFragment {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Each map needs both the "title" and "value" keys that convert reads.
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
        map1.put("title", "注册");
        map1.put("value", "8");
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("title", "每日分享");
        map2.put("value", "5");
        list.add(map1);
        list.add(map2);
        // The adapter is given this same list, so adding a map here before binding adds a row.
        adapter = new ListAdapter(R.layout.fragment_integral_task_layout, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds one map per row, putting the title in R.id.title and the signed value in R.id.value.
     */
    public class ListAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<HashMap<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
            helper.setText(R.id.title, item.get("title"));
            // For example, the value "8" is shown as "+8". A missing "value" key would show
            // "+null".
            helper.setText(R.id.value, "+" + item.get("value"));
        }
    }
}
