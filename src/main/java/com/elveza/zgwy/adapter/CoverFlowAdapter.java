/*
 * Shows teacher cards in a cover-flow list, each with photo, name, type label and star rating, and
 * a click that opens the teacher's detail screen. Only the selected position shows its label and
 * rating. setSelectItem moves the selection and rebinds the old and new rows so both update.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.TrainHomeBean;
import com.elveza.zgwy.ui.activity.training.TeacherDetailsActivity;

import java.util.List;

public class CoverFlowAdapter extends BaseQuickAdapter<TrainHomeBean.TeachersBean, BaseViewHolder> {
    public CoverFlowAdapter(int layoutResId, @Nullable List<TrainHomeBean.TeachersBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    /**
     * Both start at position 1, and setSelectItem leaves them equal after each change.
     */
    public int mSelectedPos = 1;
    public int seleteItem = 1;
    private List<TrainHomeBean.TeachersBean> data;

    @Override
    protected void convert(BaseViewHolder helper, TrainHomeBean.TeachersBean item) {
        GlideImageLoader.getInstance().displayImage(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.cover_img));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's context must be an Activity for this cast; the teacher id is
                // passed under the key "id".
                Router.newIntent((Activity) mContext).putString("id",item.getId()).to(TeacherDetailsActivity.class).launch();
            }
        });
        helper.setText(R.id.name_tv, item.getName());
        TextView labelTv = (TextView) helper.getView(R.id.label_tv);
        CustomRatingBar ratingBar = (CustomRatingBar) helper.getView(R.id.ratingbar);
        if (TextUtils.isEmpty(item.getType())) {
            // Overridden below when mSelectedPos equals seleteItem, which setSelectItem leaves
            // true once it returns.
            helper.setVisible(R.id.label_tv, false);
        } else {
            helper.setVisible(R.id.label_tv, true);
            labelTv.setText(item.getType());
        }
        // A rating of 0 is shown as 5 stars; any other value, such as 3.5, is shown as is.
        ratingBar.setStar(item.getStars() == 0 ? 5.0f : item.getStars());
        if (mSelectedPos == seleteItem) {
            if (seleteItem == helper.getLayoutPosition()) {
                // INVISIBLE rather than GONE keeps the label's space on the selected card even
                // with no type; other cards collapse the label but keep the rating's space.
                labelTv.setVisibility(TextUtils.isEmpty(item.getType()) ? View.INVISIBLE : View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                labelTv.setVisibility(View.GONE);
                ratingBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mSelectedPos == helper.getLayoutPosition()) {
                labelTv.setVisibility(View.GONE);
                ratingBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置选中Item
     *
     * @param item 选中位置
     */
    public void setSelectItem(int item) {
        //判断Item是否变换

        if (mSelectedPos != item) {
            seleteItem = item;
            // The old row is notified before mSelectedPos changes; both rebinds run at the next
            // layout, when both fields already hold the new position.
            notifyItemChanged(mSelectedPos);
            mSelectedPos = seleteItem;
            notifyItemChanged(seleteItem);
        }
    }
}
