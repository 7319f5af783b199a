/*
 * Shows one page of home menu entries out of a shared full list: mIndex picks the page and
 * HOME_ENTRANCE_PAGE_SIZE, which is 4, sets its size. getItemCount, getItemId and convert all
 * offset into the full list by mIndex * mPageSize, so every page's adapter can be given the same
 * list. An entry with an image URL is loaded by Glide only when the four-argument constructor
 * supplied a context; an entry without one shows its local drawable.
 */
package com.elveza.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * 主页菜单
 */


public class HomeMenuAdapter extends BaseQuickAdapter<HomeMenuBean, BaseViewHolder> {

    List<HomeMenuBean> data;
    int mIndex;
    int mPageSize = HOME_ENTRANCE_PAGE_SIZE;
    /**
     * Separate from the base class context; only the four-argument constructor sets it, and it
     * stays null otherwise.
     */
    private Context mContext;

    public HomeMenuAdapter(@LayoutRes int layoutResId, @Nullable List<HomeMenuBean> data, int index) {
        super(layoutResId, data);
        this.data = data;
        this.mIndex = index;
    }

    public HomeMenuAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<HomeMenuBean> data,
                           int index) {
        super(layoutResId, data);
        this.data = data;
        this.mIndex = index;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Example with 10 items: page 0 gives 4 because 10 > 4; page 2 gives 10 - 8 = 2 because 10
        // <= 12.
        return (data.size() <= (mIndex + 1) * mPageSize) ? data.size() - mIndex * mPageSize : mPageSize;
    }

    @Override
    public long getItemId(int position) {
        // Returns the index in the full list, e.g. page 1, position 2 gives 6.
        return position + mIndex * mPageSize;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeMenuBean homeMenuBean) {

        // The bean passed in is replaced by the one at the holder's position plus the page offset,
        // e.g. page 1, position 0 reads data[4].
        int pos = baseViewHolder.getPosition() + mIndex * mPageSize;
        homeMenuBean = data.get(pos);
        baseViewHolder.setText(R.id.entrance_name, data.get(pos).name);
        if (TextUtils.isEmpty(homeMenuBean.imageUrl)) {
            // An empty or null URL falls back to the entry's drawable resource.
            baseViewHolder.setImageResource(R.id.entrance_image, data.get(pos).img);
        } else {
            if (mContext != null) {
                ImageView imageView = baseViewHolder.getView(R.id.entrance_image);
                GlideImageLoader.getInstance().displayImage(mContext, homeMenuBean.imageUrl, imageView);
            }
        }
    }

    public static final int HOME_ENTRANCE_PAGE_SIZE = 4;

}
