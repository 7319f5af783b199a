/*
 * Lets the user pick the place attached to a post from a list that is rebuilt on every edit of the
 * search box. initData gathers the candidate places from the intent once into places. showPlaces
 * then refills list, which is the adapter's backing list, from places and the trimmed search text.
 * onItemClick returns the chosen key and finishes. Row 0 is always the 不显示位置 entry, so position 0
 * maps to an empty result.
 */
package com.elveza.app.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.SelectAddressAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置 of a post: "不显示位置", the typed place, the located address ("address") and the places near it
 * ("poiList") that hold the typed text. A tap returns the place under "address" ("" for none).
 */
public class PublishSelectAddressActivity extends BaseActivity {

    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.topbar_layout)
    RelativeLayout topbarLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    /**
     * Candidates, fixed after initData: the located address first, then the poiList entries in
     * their given order.
     */
    private final List<String> places = new ArrayList<>();
    /**
     * The adapter holds this same instance, so showPlaces changes it in place with clear and add
     * instead of assigning a new list.
     */
    private final List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
    private SelectAddressAdapter adapter;

    {
        // An instance initializer runs during construction, so the flag is set before the base
        // class's lifecycle methods read it.
        isHidenTitle = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_select_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String address = getIntent().getStringExtra("address");
        // An empty or missing address adds no row, so no blank place is listed.
        if (!TextUtils.isEmpty(address)) {
            places.add(address);
        }
        // getStringArrayListExtra returns null when the extra is absent, hence the check below.
        List<String> poiList = getIntent().getStringArrayListExtra("poiList");
        if (poiList != null) {
            places.addAll(poiList);
        }
        adapter = new SelectAddressAdapter(R.layout.activity_publish_select_address_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Every edit rebuilds the rows, including the clearing done by the delete button.
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPlaces();
            }
        });
        // The first call lists the none row and every candidate before anything is typed.
        showPlaces();
    }

    private void showPlaces() {
        // The text is trimmed, so a search of only spaces counts as empty.
        String text = searchContent.getText().toString().trim();
        list.clear();
        list.add(place("不显示位置"));
        // The typed text gets its own row unless it equals a candidate, which the loop lists
        // anyway. For example, "公园" with places ["人民公园"] gives the rows 不显示位置, 公园, 人民公园.
        if (!text.isEmpty() && !places.contains(text)) {
            list.add(place(text));
        }
        for (String p : places) {
            // contains("") is true, so an empty search lists every candidate.
            if (p.contains(text)) {
                list.add(place(p));
            }
        }
        delete.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps a plain name in the Baidu suggestion type the adapter displays; only key is set.
     */
    private static SuggestionResult.SuggestionInfo place(String key) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = key;
        return info;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelectPosition(position);
        Intent intent = new Intent();
        // Row 0 is the none row, so it returns ""; any other row returns its key.
        intent.putExtra("address", position == 0 ? "" : list.get(position).key);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.delete, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // setText fires afterTextChanged, which refills the rows and hides the delete
                // button.
                searchContent.setText("");
                break;
            case R.id.close:
                finish();
                break;
        }
    }
}
