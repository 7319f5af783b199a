/*
 * Binds published works into feed rows with title, comment and view counts, author, time, avatar,
 * cover, a play marker for videos, a like checkbox and a follow button. Taps on the like box,
 * comment count and follow button go to the adapter's item-child click listener. notifyData swaps
 * in a new list and redraws every row.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ProductionBean;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class ProductionAdapter extends BaseQuickAdapter<ProductionBean.ListBean, BaseViewHolder> {

    private List<ProductionBean.ListBean> mDatas;

    public ProductionAdapter(@LayoutRes int layoutResId, @Nullable List<ProductionBean.ListBean> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductionBean.ListBean item) {
        //添加点击事件监听
        helper.addOnClickListener(R.id.like_cbx);
        helper.addOnClickListener(R.id.comment_tv);
        helper.addOnClickListener(R.id.attention_btn);
        //标题、评论、浏览
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.comment_tv, item.getCommentCount() + "");
        helper.setText(R.id.browse_tv, item.getViewCount() + "");
        //发布人、发表时间
        helper.setText(R.id.name_tv, item.getUserName());
        helper.setText(R.id.time_tv, item.getPublishTime());
        //是否关注
        if (item.getIsAttention() == 0) helper.setImageResource(R.id.attention_btn, R.drawable.icon_attention_no);
        else helper.setImageResource(R.id.attention_btn, R.drawable.icon_attention_yes);


        //头像
        GlideImageLoader.getInstance().displayHeadImage((Activity)mContext, item.getHeadPic(), (ImageView) helper.getView(R.id.head_img));
        //封面
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
        //图片还是视频
        if (item.getSourceType() == 2) helper.setVisible(R.id.play_iv, true);
        else helper.setVisible(R.id.play_iv, false);

        CheckBox likeCbx = helper.getView(R.id.like_cbx);
        if (item.getIsLike() == 0) likeCbx.setChecked(false);
        else likeCbx.setChecked(true);
        likeCbx.setText(item.getLikeCount() + "");

        ImageView attentionBtn = helper.getView(R.id.attention_btn);
        // The follow button is hidden on the user's own works only when a user is logged in. When
        // logged out, its visibility is left as the layout or a previous bind set it.
        if (TokenManager.getInstance().isLogin()) {
            String id = UserManager.getInstance().getUserInfo().getId();
            if (item.getUserId().equals(id)) attentionBtn.setVisibility(View.GONE);
            else attentionBtn.setVisibility(View.VISIBLE);
        }


    }

    public void notifyData(List<ProductionBean.ListBean> list) {
        mDatas = list;
        // Both the local copy and the base adapter's list are replaced before the full redraw, so
        // the base class reads the new list.
        mData = list;
        notifyDataSetChanged();
    }
}
