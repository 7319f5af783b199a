/*
 * Binds nearby places into list rows whose extra labels depend on a type fixed at construction.
 * Each row also shows a collect checkbox with a count. The collect state comes from two sources:
 * the server's isCollect and collectionCount on each item, and collectArray, a local toggle keyed
 * by position. Outside collect mode, every bind copies the server flag into collectArray.
 * setCollectSelect flips one position and enters collect mode, so later binds read collectArray
 * and adjust the count. refresh leaves collect mode, so the next binds follow server data again.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.NearbyBean;

import java.util.List;

public class NearbyListAdapter extends BaseQuickAdapter<NearbyBean.nearby, BaseViewHolder> {
    /**
     * False until setCollectSelect is first called, and reset only by refresh.
     */
    private boolean isCollectMode = false;
    /**
     * Keyed by layout position rather than by item, so a stored flag belongs to whatever item
     * occupies that row.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();
    /**
     * Picks the label block in convert: 1 shows venue counts, 2 and 3 show capacity, 4 shows
     * remaining tickets with a ticket icon, 5 hides both labels, and other values change no label
     * visibility.
     */
    private int type;

    public NearbyListAdapter(@LayoutRes int layoutResId, @Nullable List<NearbyBean.nearby> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearbyBean.nearby item) {
        // Clicks on collect_cbx are reported through the base adapter's child-click listener, not
        // handled in this adapter.
        helper.addOnClickListener(R.id.collect_cbx);
        // Any exception during binding is printed, and the row stays partly bound.
        try {
            // Falls back to the name when the title is null or empty.
            helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
            helper.setText(R.id.location_tv, item.getAddress());
            helper.setText(R.id.collect_cbx, item.getCollectionCount() + "");
            String km;
            // Up to 1000 the distance is shown in m; above that it is divided by 1000 and shown in
            // km. For example, 800 gives toMoney(800)+"m" and 2500 gives toMoney(2500/1000)+"km".
            if (item.getDistance() <= 1000) {
                km = StringUtils.toMoney(item.getDistance()) + "m";
            } else {
                km = StringUtils.toMoney(item.getDistance() / 1000) + "km";
            }
            helper.setText(R.id.distance_tv, "距离" + km);
            helper.setText(R.id.type_tv, item.getVenueTypeName());
            GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            TextView labelTv = helper.getView(R.id.label_tv);
            switch (type) {
                case 1:
                    helper.setVisible(R.id.venue_label_layout, true);
                    helper.setVisible(R.id.label_tv, false);

                    // The last two arguments give the start index and length of the number inside
                    // the text. Index 2 skips a two-character prefix, and the length is the digit
                    // count: 12 sites gives index 2, length 2. The culture line uses index 4
                    // because its prefix is four characters.
                    StringUtils.setText((TextView) helper.getView(R.id.site_num_tv), "场地" + item.getSiteNo() + "个", 2, (item.getSiteNo() + "").length());
                    StringUtils.setText((TextView) helper.getView(R.id.activity_num_tv), "活动" + item.getActivityNo() + "个", 2, (item.getActivityNo() + "").length());
                    StringUtils.setText((TextView) helper.getView(R.id.distribution_num_tv), "文化配送" + item.getCultureNo() + "个", 4, (item.getCultureNo() + "").length());
                    break;
                case 2:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.type_iv, false);
                    helper.setVisible(R.id.label_tv, true);
                    StringUtils.setText(labelTv, "容纳" + item.getContain() + "人", 2, (item.getContain() + "").length());
                    break;
                case 3:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.type_iv, false);
                    helper.setVisible(R.id.label_tv, true);
                    StringUtils.setText(labelTv, "容纳" + item.getContain() + "人", 2, (item.getContain() + "").length());
                    break;
                case 4:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.type_iv, false);
                    helper.setVisible(R.id.label_tv, true);
                    // Puts the ticket icon on the left side of the label, and only in type 4.
                    labelTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_venue_tickets), null, null, null);
                    StringUtils.setText(labelTv, "余票" + item.getVotesCount() + "张", 2, (item.getVotesCount() + "").length());
                    break;
                case 5:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.label_tv, false);
                    break;
                default:
                    break;
            }
            CheckBox collectTv = helper.getView(R.id.collect_cbx);
            // Outside collect mode the server flag seeds collectArray. Inside it, collectArray
            // wins, and the shown count is collectionCount adjusted by the difference from isCollect.
            if (!isCollectMode) {
                if (item.getIsCollect() == 0) {//是否收藏0不收藏，1收藏
                    collectTv.setChecked(false);
                    // Saving the server flag here gives setCollectSelect the right starting value
                    // when the user first toggles this row.
                    setCollectItemChecked(helper.getLayoutPosition(), false);

                } else {
                    collectTv.setChecked(true);
                    setCollectItemChecked(helper.getLayoutPosition(), true);

                }

            } else {
                if (isCollectItemChecked(helper.getLayoutPosition())) {
                    collectTv.setChecked(true);
                    // If the server says not collected, one is added: count 5 with isCollect 0
                    // shows 6, and with isCollect 1 shows 5.
                    collectTv.setText(item.getCollectionCount() + (item.getIsCollect() == 0 ? 1 : 0) + "");

                } else {
                    collectTv.setChecked(false);
                    // If the server says collected, one is taken away: count 5 with isCollect 1
                    // shows 4, and with isCollect 0 shows 5.
                    collectTv.setText(item.getCollectionCount() - (item.getIsCollect() == 0 ? 0 : 1) + "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置是否选中
     *
     * @param position position
     * @param isChecked isChecked
     */
    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    private boolean isCollectItemChecked(int position) {

        // SparseBooleanArray.get returns false for a position that was never stored.
        return collectArray.get(position);
    }

    /**
     * Flips one row's local state and rebinds only that row; the first call puts every later bind
     * into collect mode.
     */
    public void setCollectSelect(int selectIndex) {
        isCollectMode = true;
        if (isCollectItemChecked(selectIndex)) {
            setCollectItemChecked(selectIndex, false);
        } else {
            setCollectItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }

    /**
     * Only clears the mode flag: collectArray keeps its entries, and no rebind is triggered here.
     */
    public void refresh() {
        isCollectMode = false;
    }
}
