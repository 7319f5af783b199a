package com.elveza.app.ui.fragment.subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeCultureAdapter;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.commonlib.common.Constants;

import java.util.List;

/**
 * @Desc 文化配送: the culture deliveries, paged; a row opens its details, its star collects it.
 */
public class CultureListFragment extends SubscribeListFragment<SubscribeCultureBean.culture> {

    @Override
    protected BaseQuickAdapter<SubscribeCultureBean.culture, BaseViewHolder> newAdapter(List<SubscribeCultureBean.culture> list) {
        return new SubscribeCultureAdapter(R.layout.fragment_culture_list_item, list);
    }

    @Override
    protected void request(int pageIndex) {
        getP().getCultureList(pageIndex);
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
}
