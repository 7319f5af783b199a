/*
 * Binds review rows: the reviewer's name, time, text, star rating and avatar, plus a nested
 * four-column image grid driven by EvaluateAdapter when the review has image or video URLs.
 * Tapping a grid cell opens ImgViewPagerActivity with a start index and the full URL list. A
 * divider decoration is added once per nested RecyclerView and is marked with a view tag keyed by
 * that view's id.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.EvaluateBean;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */


public class EvaluateListAdapter extends BaseQuickAdapter<EvaluateBean.DatasBean,BaseViewHolder>{

    /**
     * Holds only the most recently created decoration; each nested grid keeps its own decoration
     * in its tag.
     */
    private DividerGradeItemDecoration itemDecoration;

    public EvaluateListAdapter(int layoutResId, @Nullable List<EvaluateBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.DatasBean item) {
        helper.setText(R.id.name,item.getReplyNickName());
        helper.setText(R.id.time,item.getCreateTime());
        helper.setText(R.id.describe,item.getContent());

        CustomRatingBar ratingBar = helper.getView(R.id.ratingbar);
        ratingBar.setStar(item.getStars());

        GlideImageLoader.getInstance().displayHeadImage((Activity) mContext,item.getReplyIcon(), helper.<ImageView>getView(R.id.head_img));

        // A null or empty URL list hides the grid and returns before any nested adapter or
        // listener is set up.
        if (item.getImageOrVideoUrls() == null || item.getImageOrVideoUrls().size() == 0){

            helper.setVisible(R.id.img_recyclerview,false);
            return;
        }
        helper.setVisible(R.id.img_recyclerview,true);


        PRecyclerView recyclerView = helper.getView(R.id.img_recyclerview);
        recyclerView.gridLayoutManager(mContext,4);
        final List<String> list = item.getImageOrVideoUrls();
        // A fresh adapter is made on every bind and replaces the one left on the reused view.
        EvaluateAdapter adapter = new EvaluateAdapter(R.layout.evaluate_list_img_item,list);
        recyclerView.setAdapter(adapter);
        // The tag marks grids that are already decorated, so rebinding a recycled row does not
        // stack extra dividers.
        if (recyclerView.getTag(R.id.img_recyclerview) == null) {
            itemDecoration = new DividerGradeItemDecoration((Activity) mContext,-1);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setTag(R.id.img_recyclerview, itemDecoration);
        }
        // The listener captures this row's list; the cast below needs that list to be an ArrayList
        // at runtime.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Slot 3 is the more tile in EvaluateAdapter when there are more than four images,
                // so tapping it opens the viewer at the first image; any other slot opens at its
                // own index. The full URL list is passed, not only the four cells shown.
                Router.newIntent((Activity) mContext)
                        .putInt("item", position == 3 && list.size() > 4 ? 0 : position)
                        .putStringArrayList("list", (ArrayList<String>) list)
                        .to(ImgViewPagerActivity.class).launch();

            }
        });

    }
}
