/*
 * Uses two row layouts keyed on item type. Head rows show their layout as inflated and are skipped
 * in convert; content rows get the day text and three slot labels. setSlot maps each slot's state
 * to a label and a colour.
 */
package com.elveza.app.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SiteDetailsEventContentBean;
import com.elveza.app.bean.SiteDetailsEventItem;

import java.util.List;

/**
 * The site's opening table: a header row, then one row per day with its morning, afternoon and
 * night slots (1 = open for booking, otherwise closed).
 */
public class SiteDetailsEventAdapter extends BaseMultiItemQuickAdapter<SiteDetailsEventItem, BaseViewHolder> {

    public SiteDetailsEventAdapter(List<SiteDetailsEventItem> data) {
        super(data);
        addItemType(SiteDetailsEventItem.TYPE_HEAD, R.layout.site_details_event_head_item);
        addItemType(SiteDetailsEventItem.TYPE_CONTENT, R.layout.site_details_event_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteDetailsEventItem item) {
        // Head rows carry no content to bind, so only TYPE_CONTENT rows go on.
        if (item.getItemType() != SiteDetailsEventItem.TYPE_CONTENT) {
            return;
        }
        SiteDetailsEventContentBean content = item.getContent();
        helper.setText(R.id.day_tv, content.getDay());
        setSlot(helper, R.id.morning_tv, content.getMoning());
        setSlot(helper, R.id.afternoon_tv, content.getAfternoon());
        setSlot(helper, R.id.night_tv, content.getNight());
    }

    /**
     * state 1 gives 可预约 in the theme colour; 0, 2 or any other value gives 不可约 in text_middle.
     * Both branches set text and colour because recycled rows keep the previous slot's look.
     */
    private void setSlot(BaseViewHolder helper, int viewId, int state) {
        if (state == 1) {
            helper.setText(viewId, "可预约");
            helper.setTextColor(viewId, mContext.getResources().getColor(R.color.theme_color));
        } else {
            helper.setText(viewId, "不可约");
            helper.setTextColor(viewId, mContext.getResources().getColor(R.color.text_middle));
        }
    }
}
