/*
 * Shows one news type as a venue filter label above a child list fragment. newInstance turns the
 * venue beans into plain key/value HashMaps so they fit in the arguments Bundle, and initData
 * reads them back and shows the list for venueId "-". Picking a venue in the drop-down stores its
 * key, relabels the filter and swaps in a fresh child list for that venue and the same type.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.bean.ScreenBean;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.SelectPopuWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One news type of the 资讯 screen: a venue filter above the news list of that type. Picking a
 * venue ("-" = all) reloads the list for it.
 */
public class InfomationMainFrament extends BaseListFragment {

    private static final String TYPE = "ARG_TYPE";
    private static final String VENUES = "ARG_VENUES";

    @BindView(R.id.filter_tv)
    TextView filterTv;

    private int type;
    private ArrayList<Map<String, String>> venueList;
    private SelectPopuWindow venuePopuWindow;
    /**
     * Starts as "-" so the first list is unfiltered. After a pick it holds the key of the last
     * venue chosen.
     */
    private String venueId = "-";

    public static InfomationMainFrament newInstance(int type, List<ScreenBean.VenuesBean> venues) {
        // A null venue list gives an empty list, which later makes the filter click do nothing.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (venues != null) {
            for (ScreenBean.VenuesBean venue : venues) {
                HashMap<String, String> map = new HashMap<>();
                map.put("key", venue.getKey());
                map.put("value", venue.getValue());
                list.add(map);
            }
        }
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        // ArrayList and HashMap are both Serializable, so the list fits in the Bundle and comes
        // back when the fragment is recreated.
        args.putSerializable(VENUES, list);
        InfomationMainFrament fragment = new InfomationMainFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_infomation_main;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        type = getArguments().getInt(TYPE);
        venueList = new ArrayList<>();
        Serializable venues = getArguments().getSerializable(VENUES);
        if (venues != null) {
            // The unchecked cast matches what newInstance stores under VENUES; any other type
            // would throw ClassCastException here.
            venueList.addAll((ArrayList<Map<String, String>>) venues);
        }
        showList();
    }

    private void showList() {
        // replace swaps out the previous list fragment on each call instead of stacking them.
        // commitAllowingStateLoss lets it run after state was saved, at the cost of the change
        // possibly being lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.list_layout, InfomationPageListFragment.newInstance(0, type, venueId))
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.filter_tv)
    public void onViewClicked() {
        // With no venues there is nothing to choose, so no popup opens.
        if (venueList.isEmpty()) {
            return;
        }
        // The popup is built once and reused, so later opens keep the highlighted selection.
        if (venuePopuWindow == null) {
            venuePopuWindow = new SelectPopuWindow(context, new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes venueList, the same list the popup was built from, so the
                    // tapped row and the entry match.
                    Map<String, String> venue = venueList.get(position);
                    venueId = venue.get("key");
                    filterTv.setText(venue.get("value"));
                    // Marks the picked key so the popup highlights it the next time it opens.
                    venuePopuWindow.getAdapter().setSelectItem(venueId);
                    venuePopuWindow.dismiss();
                    showList();
                }
            }, venueList);
            venuePopuWindow.getAdapter().setSelectItem(venueId);
        }
        venuePopuWindow.showAsDropDown(filterTv);
    }
}
