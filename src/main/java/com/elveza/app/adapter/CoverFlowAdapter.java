/*
 * Binds teacher entries to cover-flow cards: it loads the photo and name, sets an optional type
 * label and a star rating, and opens TeacherDetailsActivity with the teacher id on tap. Selection
 * lives in two public ints, mSelectedPos and seleteItem, both starting at -1. setSelectItem
 * updates them and notifies the old and new positions, so convert re-runs for those rows. convert
 * then shows the label and rating on the selected card and hides them on the others.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TrainHomeBean;
import com.elveza.app.ui.activity.training.TeacherDetailsActivity;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;

import java.util.List;

/**
 * 教练列表
 */

public class CoverFlowAdapter extends BaseQuickAdapter<TrainHomeBean.TeachersBean, BaseViewHolder> {
    /**
     * Position currently treated as selected; -1 while nothing has been selected.
     */
    public int mSelectedPos = -1;
    /**
     * Target of the latest setSelectItem call. Both overloads leave it equal to mSelectedPos, so
     * the unequal branch in convert arises only when these public fields are written directly.
     */
    public int seleteItem = -1;
    private List<TrainHomeBean.TeachersBean> data;

    public CoverFlowAdapter(int layoutResId, @Nullable List<TrainHomeBean.TeachersBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainHomeBean.TeachersBean t) {
        GlideImageLoader.getInstance().displayImage(mContext, t.getPhoto(), helper.<ImageView>getView(R.id.cover_img));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts mContext to Activity, so the adapter must be attached in an Activity
                // context; the teacher id travels under the key "id".
                Router.newIntent((Activity) mContext)
                        .putString("id", t.getId())
                        .to(TeacherDetailsActivity.class).launch();
            }
        });
        helper.setText(R.id.name_tv, t.getName());

        TextView labelTv = helper.getView(R.id.label_tv);
        CustomRatingBar ratingBar = helper.getView(R.id.ratingbar);
        // This visibility is provisional: the selection block below overrides it for the selected
        // row, and for every row while both selection fields are equal.
        if (TextUtils.isEmpty(t.getType())) {
            helper.setVisible(R.id.label_tv, false);
        } else {
            helper.setVisible(R.id.label_tv, true);
            labelTv.setText(t.getType());
        }

        // Negative star counts are clamped, e.g. -1 shows zero stars.
        ratingBar.setStar(t.getStars() >= 0 ? t.getStars() : 0);
        // The selected row shows label and rating; an empty type keeps the label's space but hides
        // it. Other rows use INVISIBLE for the rating so its space is kept.
        if (mSelectedPos == seleteItem) {
            if (seleteItem == helper.getLayoutPosition()) {
                labelTv.setVisibility(TextUtils.isEmpty(t.getType()) ? View.INVISIBLE : View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                labelTv.setVisibility(View.GONE);
                ratingBar.setVisibility(View.INVISIBLE);
            }
        } else {
            // The fields differ here, so only the row at mSelectedPos is hidden; other rows keep
            // the label visibility set above and whatever rating visibility their reused view last
            // had.
            if (mSelectedPos == helper.getLayoutPosition()) {
                labelTv.setVisibility(View.GONE);
                ratingBar.setVisibility(View.INVISIBLE);
            }

        }

    }


    /**
     * Example: with 2 selected, calling with 5 sets seleteItem to 5 and rebinds row 2, which now
     * hides its label and rating because both fields will equal 5. It then stores 5 and rebinds
     * row 5, which shows them. Calling again with the current position does nothing.
     */
    public void setSelectItem(int selectItem) {
        if (mSelectedPos != selectItem) {
            seleteItem = selectItem;
            notifyItemChanged(mSelectedPos);
            mSelectedPos = seleteItem;
            notifyItemChanged(mSelectedPos);
        }
    }

    /**
     * With animate false the fields change but nothing is notified, so cards switch appearance
     * only when they are next bound.
     */
    public void setSelectItem(int selectItem, boolean animate) {
        if (mSelectedPos == selectItem)
            return;
        int oldPos = mSelectedPos;
        seleteItem = selectItem;
        mSelectedPos = seleteItem;
        if (animate) {
            seleteItem = selectItem;
            notifyItemChanged(oldPos);
            notifyItemChanged(seleteItem);
        }
    }
}
