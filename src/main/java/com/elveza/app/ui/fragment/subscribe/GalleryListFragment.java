/*
 * Fills in SubscribeListFragment for exhibition halls. SubscribeSitePresent fetches each page
 * through getGalleryList and hands the decoded SubscribeGalleryBean to the base class's loadData.
 * A row opens GalleryDetailsActivity, and collecting uses Constants.GALLERY_STATE.
 */
package com.elveza.app.ui.fragment.subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeGalleryAdapter;
import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.present.SubscribeSitePresent;
import com.elveza.commonlib.common.Constants;

import java.util.List;

/**
 * @Desc 展厅预约: the exhibition halls, paged; a row opens its details, its star collects it.
 */
public class GalleryListFragment extends SubscribeListFragment<SubscribeGalleryBean.gallery, SubscribeSitePresent<GalleryListFragment>> {

    @Override
    public SubscribeSitePresent<GalleryListFragment> newP() {
        return new SubscribeSitePresent<>();
    }

    @Override
    protected BaseQuickAdapter<SubscribeGalleryBean.gallery, BaseViewHolder> newAdapter(List<SubscribeGalleryBean.gallery> list) {
        return new SubscribeGalleryAdapter(R.layout.fragment_gallery_list_item, list);
    }

    @Override
    protected void request(int pageIndex) {
        // The present posts PageIndex with a fixed PageSize of 10 and answers through loadData,
        // passing null when the request fails.
        getP().getGalleryList(pageIndex);
    }

    @Override
    protected List<SubscribeGalleryBean.gallery> rows(Object data) {
        // A failed page arrives as null and is passed on as null, which lets the base class step
        // pageIndex back.
        return data == null ? null : ((SubscribeGalleryBean) data).datas;
    }

    @Override
    protected Class<?> detailsActivity() {
        return GalleryDetailsActivity.class;
    }

    @Override
    protected int collectType() {
        return Constants.GALLERY_STATE;
    }
}
