/*
 * Binds user reviews: name, time, text, star rating, avatar and an optional four-column grid of
 * review images. Tapping a grid cell opens ImgViewPagerActivity with the whole URL list and the
 * tapped position. Where the platform supports it, the opening uses a shared-element transition.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.EvaluateBean;
import com.elveza.zgwy.ui.activity.virtuosity.ImgViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends BaseQuickAdapter<EvaluateBean.DatasBean, BaseViewHolder> {

    public EvaluateListAdapter(int layoutResId, @Nullable List<EvaluateBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.DatasBean item) {
        helper.setText(R.id.name, item.getReplyNickName());
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.describe, item.getContent());
        CustomRatingBar ratingBar = ((CustomRatingBar) helper.getView(R.id.ratingbar));
        ratingBar.setStar(item.getStars());
        // mContext is cast to Activity here and below, so the adapter must be built with an
        // Activity context.
        GlideImageLoader.getInstance().displayHeadImage((Activity) mContext, item.getReplyIcon(), (ImageView) helper.getView(R.id.head_img));
        if (item.getImageOrVideoUrls() == null || item.getImageOrVideoUrls().size() == 0) {
            helper.setVisible(R.id.img_recyclerview, false);
        } else {
            helper.setVisible(R.id.img_recyclerview, true);
            PRecyclerView recyclerView = helper.getView(R.id.img_recyclerview);
            recyclerView.gridLayoutManager(mContext, 4);
            // convert runs on every bind of a recycled view, so the tag marks a RecyclerView that
            // already has its divider and keeps decorations from stacking.
            if (recyclerView.getTag(R.id.img_recyclerview) == null) {
                recyclerView.addItemDecoration(new DividerGradeItemDecoration((Activity) mContext));
                recyclerView.setTag(R.id.img_recyclerview, Boolean.TRUE);
            }
            List<String> list = item.getImageOrVideoUrls();
            // A new EvaluateAdapter per bind caps the grid at four cells; the fourth shows a
            // drawable when there are more URLs.
            EvaluateAdapter adapter = new EvaluateAdapter(R.layout.evaluate_list_img_item, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ImageView img = (ImageView) view.findViewById(R.id.img);
                    // Scene transitions need API 21. The shared view is the tapped image under the
                    // transition name "img", and the result returns to the host activity with
                    // request code 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options =
                                ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, img, "img");
                        Intent intent = new Intent(mContext, ImgViewPagerActivity.class);
                        // The cast requires the bean's list to be an ArrayList at runtime; any
                        // other List type throws ClassCastException.
                        intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                        intent.putExtra("item", position);
                        ((Activity) mContext).startActivityForResult(intent, 1, options.toBundle());
                    } else {
                        // Below API 21, the same activity and extras are launched through Router,
                        // with no shared-element transition.
                        Router.newIntent((Activity) mContext)
                                .putInt("item", position)
                                .putStringArrayList("list", (ArrayList<String>) list)
                                .to(ImgViewPagerActivity.class).launch();
                    }
                }
            });
        }

    }
}
