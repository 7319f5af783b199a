/*
 * Supplies the home page's image carousel as a single row of a vlayout DelegateAdapter, inside a
 * white block padded 10dp on the left and right. The carousel's image URLs live in imgList, and
 * only addBannerDate fills it. Each bind of the row hands that list to the Banner with a Glide
 * loader and starts it, so the carousel shows the URLs from the most recent addBannerDate call.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private List<HomeBean.BannerListBean> list;
    /**
     * Image paths the carousel displays. The list stays empty until addBannerDate runs, so a bind
     * before that starts an empty carousel.
     */
    private List<String> imgList;

    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public BannerAdapter(Context context, List<HomeBean.BannerListBean> list){
        this.context = context;
        this.list = list;
        imgList = new ArrayList<>();
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(180));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setPadding(QMUIDisplayHelper.dpToPx(10),0,QMUIDisplayHelper.dpToPx(10),0);
        linearLayoutHelper.setBgColor(Color.WHITE);
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_banner, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Banner banner = holder.getView(R.id.banner);
        // This runs on every bind, so each notifyDataSetChanged from addBannerDate resets the
        // carousel's images and restarts it.
        banner.setImages(imgList).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        }).start();
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row, the carousel, however many images there are.
        return 1;
    }

    /**
     * Replaces the paths rather than appending them: the old paths are cleared first, then one
     * path is added per bean in the given order. The argument must not be null, because its size
     * is read at once.
     */
    public void addBannerDate(List<HomeBean.BannerListBean> list) {
        // 存放图片链接
        imgList.clear();
        for (int i = 0; i < list.size(); i++) {
            imgList.add(list.get(i).getImgPath());
        }
        notifyDataSetChanged();
    }
}
