/*
 * Binds nearby places into list rows, filling title, address, distance, type, star rating, cover
 * and a collect checkbox with its count. The type given at construction is the same for every row
 * and picks which extra labels show: venue counts for 1, capacity for 2 and 3, remaining tickets
 * for 4, none for 5. After a collect succeeds, setCollectSelect flips the row's collect flag,
 * adjusts its count and redraws only that row.
 */
package com.elveza.app.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elveza.app.R;
import com.elveza.app.bean.NearbyBean;
import com.elveza.commonlib.utils.FrescoImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;

import java.util.List;

public class NearbyListAdapter extends BaseQuickAdapter<NearbyBean.nearby, BaseViewHolder> {

    public NearbyListAdapter(@LayoutRes int layoutResId, @Nullable List<NearbyBean.nearby> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * Fixed per adapter. Any value other than 1 to 5 leaves every label's visibility as the layout
     * or a previous bind left it.
     */
    private int type;

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean.nearby item) {
        //添加点击事件监听
        helper.addOnClickListener(R.id.collect_cbx);
        // Any exception while binding is printed and swallowed, leaving the row with whatever
        // fields were set before it.
        try {

            //1.类型名称，2.标题，3.地址，4，距离，5.星级
            helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
            helper.setText(R.id.location_tv, item.getAddress());
            // Set again further down, where a count of zero becomes an empty label.
            helper.setText(R.id.collect_cbx, item.getCollectionCount() + "");

            String distanceText = "距离";
            // Up to 1000 the distance is shown in metres; above it, the value divided by 1000 is
            // shown in km. So 850 gives "距离" plus toMoney(850) and "m", and 2500 uses toMoney(2500
            // / 1000) with "km".
            if (item.getDistance() <= 1000) {
                String m = StringUtils.toMoney(item.getDistance()) + "m";
                distanceText += m;
            } else {
                String km = StringUtils.toMoney(item.getDistance() / 1000) + "km";
                distanceText += km;
            }
            helper.setText(R.id.distance_tv, distanceText);
            helper.setText(R.id.type_tv, item.getVenueTypeName());
            CustomRatingBar ratingBar = helper.getView(R.id.ratingbar);
            // A star value of 0 is shown as a full five stars.
            float starFloat = item.getStars() == 0 ? 5F : item.getStars();
            ratingBar.setStar(starFloat);
            SimpleDraweeView coverImg = helper.getView(R.id.cover_img);
            FrescoImageLoader.getInstance().loadImage(item.getCover(), coverImg);

            TextView textView = helper.getView(R.id.label_tv);
            switch (type) {
                case 1:
                    helper.setVisible(R.id.venue_label_layout, true);
                    helper.setVisible(R.id.label_tv, false);
                    helper.setVisible(R.id.ratingbar, false);
                    int siteNo = item.getSiteNo();
                    int activityNo = item.getActivityNo();
                    int cultureNo = item.getCultureNo();
                    if (siteNo > 0) {
                        helper.setVisible(R.id.site_num_tv, true);
                        TextView site_num_tv = helper.getView(R.id.site_num_tv);
                        // The two numbers mark where the count sits in the text: for siteNo 12,
                        // "场地12个" has the digits at index 2 with length 2.
                        StringUtils.setText(site_num_tv, "场地" + siteNo + "个", 2, (siteNo + "").length());
                    } else {
                        helper.setVisible(R.id.site_num_tv, false);
                    }
                    if (activityNo > 0) {
                        helper.setVisible(R.id.activity_num_tv, true);
                        TextView activity_num_tv = helper.getView(R.id.activity_num_tv);
                        StringUtils.setText(activity_num_tv, "活动" + activityNo + "个", 2, (activityNo + "").length());
                    } else {
                        helper.setVisible(R.id.activity_num_tv, false);
                    }
                    if (cultureNo > 0) {
                        helper.setVisible(R.id.distribution_num_tv, true);
                        TextView distribution_num_tv = helper.getView(R.id.distribution_num_tv);
                        // The prefix here is four characters long, so the digits start at index 4.
                        StringUtils.setText(distribution_num_tv, "文化配送" + cultureNo + "个", 4, (cultureNo + "").length());
                    } else {
                        helper.setVisible(R.id.distribution_num_tv, false);
                    }
                    break;
                case 2:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.type_layout, false);
                    helper.setVisible(R.id.label_tv, true);
                    int people = item.getContain();
                    if (people > 0) {
                        textView.setVisibility(View.VISIBLE);
                        // A capacity of zero or less hides the label with INVISIBLE, which keeps
                        // its space in the row.
                        StringUtils.setText(textView, "容纳" + people + "人", 2, (people + "").length());
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.type_layout, false);
                    helper.setVisible(R.id.label_tv, true);
                    int person = item.getContain();
                    if (person > 0) {
                        textView.setVisibility(View.VISIBLE);
                        StringUtils.setText(textView, "容纳" + person + "人", 2, (person + "").length());
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.type_layout, false);
                    helper.setVisible(R.id.label_tv, true);
                    // The tickets icon is drawn to the left of the label text at its intrinsic
                    // size.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_venue_tickets);
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    int votesCount = item.getVotesCount();
                    if (votesCount > 0) {
                        textView.setVisibility(View.VISIBLE);
                        StringUtils.setText(textView, "余票" + votesCount + "张", 2, (votesCount + "").length());
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    helper.setVisible(R.id.venue_label_layout, false);
                    helper.setVisible(R.id.label_tv, false);
                    break;

            }

            CheckBox collectCbx = helper.getView(R.id.collect_cbx);
            // Any non-zero flag counts as collected.
            if (item.getIsCollect() == 0)
                collectCbx.setChecked(false);
            else
                collectCbx.setChecked(true);
            // A count of zero or less leaves the checkbox without text, overriding the count
            // written earlier.
            int likeCount = item.getCollectionCount();
            if (likeCount > 0)
                collectCbx.setText(likeCount + "");
            else
                collectCbx.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void refresh() {
    }

    /**
     * position must index getData(). For example, a row with flag 0 and count 3 becomes flag 1 and
     * count 4, and a second call restores 0 and 3.
     */
    public void setCollectSelect(int position) {
        // The collect went through: the row's flag flips and its count follows, then it redraws.
        NearbyBean.nearby item = getData().get(position);
        item.setIsCollect(item.getIsCollect() == 0 ? 1 : 0);
        item.setCollectionCount(item.getCollectionCount() + (item.getIsCollect() == 0 ? -1 : 1));
        notifyItemChanged(position);
    }

    /**
     * 通知某条item 刷新
     */
    public void notifyItem(int position) {
        // Redraws a single row after its item was changed elsewhere.
        notifyItemChanged(position);
    }
}
