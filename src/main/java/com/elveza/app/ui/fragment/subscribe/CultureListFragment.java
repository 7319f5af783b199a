package com.elveza.app.ui.fragment.subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeCultureAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.present.SubscribeCulturePresent;
import com.elveza.commonlib.common.Constants;

import java.util.List;

/**
 * @Desc 文化配送: the culture deliveries, paged; a row opens its details, its star collects it.
 */
public class CultureListFragment extends SubscribeListFragment<SubscribeCultureBean.culture, SubscribeCulturePresent> {

    @Override
    public SubscribeCulturePresent newP() {
        return new SubscribeCulturePresent();
    }

    @Override
    protected BaseQuickAdapter<SubscribeCultureBean.culture, BaseViewHolder> newAdapter(List<SubscribeCultureBean.culture> list) {
        return new SubscribeCultureAdapter(R.layout.fragment_culture_list_item, list);
    }

    @Override
    protected void request(int pageIndex) {
        // "-" leaves a filter out: the page lists every culture delivery, newest first
        getP().getListRequest("-", "-", "-", "-", 0, pageIndex);
    }

    @Override
    protected List<SubscribeCultureBean.culture> rows(Object data) {
        return data == null ? null : ((SubscribeCultureBean) data).datas;
    }

    @Override
    protected Class<?> detailsActivity() {
        return CultureDetailsActivity.class;
    }

    @Override
    protected int collectType() {
        return Constants.CULTURE_STATE;
    }

    public void loadListData(SubscribeCultureBean bean) {
        loadData(bean);
    }

    /**
     * The page has no hot strip and no filter bar, so it asks for neither list; the present's callbacks for them
     * change nothing here.
     */
    public void loadHotList(SubscribeCultureBean bean) {
    }

    public void getFiltrateResult(ScreenBean bean) {
    }
}
