/*
 * Fills a vlayout section with one row 180dp high that holds an image carousel, padded 10dp on
 * each side over white. addBannerDate rebuilds imgList from each bean's image path and redraws.
 * Each bind then hands that list to the Banner with a GlideImageLoader and starts it, and taps on
 * a banner page do nothing.
 */
package com.elveza.zgwy.adapter.homelayout;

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
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.HomeBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private List<HomeBean.BannerListBean> list;
    /**
     * Image paths the carousel shows; the adapter creates this list and addBannerDate refills it
     * in place.
     */
    private List<String> imgList;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public BannerAdapter(Context cxt, List<HomeBean.BannerListBean> list) {
        this.context = cxt;
        this.list = list;
        imgList = new ArrayList<>();
        // Fixed row height: 180dp converted to pixels, at full width.
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(180));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // 10dp padding on the left and right only, with none at the top or bottom.
        layoutHelper.setPadding(QMUIDisplayHelper.dpToPx(10),0,QMUIDisplayHelper.dpToPx(10),0);
        layoutHelper.setBgColor(Color.WHITE);
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        View mView = LayoutInflater.from(context).inflate(R.layout.fragment_home_banner, viewGroup,false);
        return new BaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each bind sets the images, loader and click listener again and restarts the carousel, so
        // a redraw after addBannerDate shows the new images.
        Banner mBanner = (Banner) holder.getView(R.id.banner);
        //设置图片集合
        mBanner.setImages(imgList)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .start();
    }

    public void addBannerDate(List<HomeBean.BannerListBean> list){
        // Clearing first makes each call a replacement rather than an append; an empty list leaves
        // the carousel with no images.
        imgList.clear();
        for(int i=0;i<list.size();i++){
            // Only the image path of each bean is kept, in the same order as the list.
            imgList.add(list.get(i).getImgPath());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One carousel row, even before any images arrive.
        return 1;
    }

}
