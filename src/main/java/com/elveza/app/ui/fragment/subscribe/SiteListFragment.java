/*
 * Fills in SubscribeListFragment for bookable sites. SubscribeSitePresent fetches each page
 * through getSiteList and hands the decoded SubscribeSiteBean to the base class's loadData. A row
 * opens SiteDetailsActivity, and collecting uses Constants.SITE_STATE.
 */
package com.elveza.app.ui.fragment.subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeSiteAdapter;
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.present.SubscribeSitePresent;
import com.elveza.commonlib.common.Constants;

import java.util.List;

/**
 * @Desc 场地预定: the bookable sites, paged; a row opens its details, its star collects it.
 */
public class SiteListFragment extends SubscribeListFragment<SubscribeSiteBean.site, SubscribeSitePresent<SiteListFragment>> {

    @Override
    public SubscribeSitePresent<SiteListFragment> newP() {
        return new SubscribeSitePresent<>();
    }

    @Override
    protected BaseQuickAdapter<SubscribeSiteBean.site, BaseViewHolder> newAdapter(List<SubscribeSiteBean.site> list) {
        return new SubscribeSiteAdapter(R.layout.fragment_site_list_item, list);
    }

    @Override
    protected void request(int pageIndex) {
        // Posts to the site page-list endpoint with PageIndex and a PageSize of 10; a failed
        // request comes back to loadData as null.
        getP().getSiteList(pageIndex);
    }

    @Override
    protected List<SubscribeSiteBean.site> rows(Object data) {
        // null stays null so the base class can tell a failed page from an empty one.
        return data == null ? null : ((SubscribeSiteBean) data).datas;
    }

    @Override
    protected Class<?> detailsActivity() {
        return SiteDetailsActivity.class;
    }

    @Override
    protected int collectType() {
        return Constants.SITE_STATE;
    }
}
