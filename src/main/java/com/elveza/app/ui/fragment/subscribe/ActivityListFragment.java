package com.elveza.app.ui.fragment.subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeActivityAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.present.SubscribeActivityPresent;
import com.elveza.commonlib.common.Constants;

import java.util.List;

/**
 * @Desc 活动预约: the activities, paged; a row opens its details, its star collects it.
 */
public class ActivityListFragment extends SubscribeListFragment<SubscribeActivityBean.activity, SubscribeActivityPresent> {

    @Override
    public SubscribeActivityPresent newP() {
        return new SubscribeActivityPresent();
    }

    @Override
    protected BaseQuickAdapter<SubscribeActivityBean.activity, BaseViewHolder> newAdapter(List<SubscribeActivityBean.activity> list) {
        return new SubscribeActivityAdapter(R.layout.fragment_activity_list_item, list);
    }

    @Override
    protected void request(int pageIndex) {
        // "-" leaves a filter out: the page lists every activity, newest first
        getP().getListRequest("-", "-", "-", "-", 0, pageIndex);
    }

    @Override
    protected List<SubscribeActivityBean.activity> rows(Object data) {
        return data == null ? null : ((SubscribeActivityBean) data).datas;
    }

    @Override
    protected Class<?> detailsActivity() {
        return ActivityDetailsActivity.class;
    }

    @Override
    protected int collectType() {
        return Constants.ACTIVITY_STATE;
    }

    public void loadListData(SubscribeActivityBean bean) {
        loadData(bean);
    }

    /**
     * The page has no hot strip and no filter bar, so it asks for neither list; the present's callbacks for them
     * change nothing here.
     */
    public void loadHotList(SubscribeActivityBean bean) {
    }

    public void getFiltrateResult(ScreenBean bean) {
    }
}
