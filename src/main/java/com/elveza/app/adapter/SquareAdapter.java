/*
 * Binds feed entries that each record a user's action on some content: who did it, how long ago,
 * what was done and to what kind of content, plus title, cover, avatar and a like checkbox.
 * convert maps the entry's numeric operation and model codes to fixed labels. Taps on the like
 * checkbox go to the base adapter's item-child click listener, and notifyData swaps in a new list.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SquareBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;

import java.util.List;

public class SquareAdapter extends BaseQuickAdapter<SquareBean.DatasBean, BaseViewHolder> {


    /**
     * Shadows the base adapter's field of the same name, so inside this class mData means this
     * copy and super.mData means the bound one.
     */
    private List<SquareBean.DatasBean> mData;

    public SquareAdapter(@LayoutRes int layoutResId, @Nullable List<SquareBean.DatasBean> data) {
        super(layoutResId, data);
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareBean.DatasBean item) {

        // A null entry leaves the row as its recycled view last showed it.
        if (item == null) {
            return;
        }
        helper.addOnClickListener(R.id.like_cbx);

        helper.setText(R.id.name_tv, item.getNickName());

        String time_Type = "";
        String type = null;

        // Operation codes 1 to 9 map to an action verb. Any other code leaves time_Type empty.
        switch (item.getOperationType()) {
            case 1:
                time_Type = "评论了";
                break;
            case 2:
                time_Type = "收藏了";
                break;
            case 3:
                time_Type = "点赞了";
                break;
            case 4:
                time_Type = "发布了";
                break;
            case 5:
                time_Type = "转发了";
                break;
            case 6:
                time_Type = "评价了";
                break;
            case 7:
                time_Type = "预约了";
                break;
            case 8:
                time_Type = "报名了";
                break;
            case 9:
                time_Type = "申请了";
                break;
            default:
                break;

        }

        // Model codes outside these eight leave type null, which setText shows as empty text.
        switch (item.getModelType()) {
            case 1://圈子
                type = "圈子";
                break;
            case 6:
                type = "作品";
                break;
            case 14:
                type = "社团";
                break;
            case 15:
                type = "活动";
                break;
            case 16:
                type = "场地";
                break;
            case 17:
                type = "课程";
                break;
            case 22:
                type = "文化配送";
                break;
            case 23:
                type = "展厅";
                break;
            default:
                break;
        }

        // The row gets RxTimeUtils' elapsed text for the create time, a space, then the verb; an
        // unmapped operation code leaves only a trailing space after the elapsed text.
        helper.setText(R.id.time_tv, RxTimeUtils.getTimeElapse(item.getCreateTime()) + " " + time_Type);
        helper.setText(R.id.type_tv, type);
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.describe_tv, item.getTitle());

        // Codes 10 and 12 are outside the verb mapping above, so these rows show a start-end range
        // but no verb.
        if (item.getOperationType() == 10 || item.getOperationType() == 12) {
            helper.setText(R.id.data_tv, "" + item.getStartTime() + "-" + item.getEndTime());
            helper.setVisible(R.id.data_tv, true);
        } else {
            helper.setVisible(R.id.data_tv,false);
        }

        GlideImageLoader.getInstance().displayHeadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.head_img));
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));


        CheckBox checkBox = helper.getView(R.id.like_cbx);

        // isLike 0 means not liked, and any other value checks the box. The state is set on every
        // bind because the checkbox view is recycled.
        if (item.getIsLike() == 0) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        // A zero or negative count shows no number instead of 0.
        if (item.getLikeCount() > 0) {
            checkBox.setText("" + item.getLikeCount());
        } else {
            checkBox.setText("");
        }


    }

    /**
     * This stores the list reference in mData and in the base adapter, which binds it, and redraws
     * every row.
     */
    public void notifyData(@Nullable List<SquareBean.DatasBean> data) {
        this.mData = data;
        super.mData = data;
        notifyDataSetChanged();
    }
}
