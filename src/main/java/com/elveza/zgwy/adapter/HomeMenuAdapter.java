/*
 * Shows one page of up to four home menu entries out of the full data list, with the page chosen
 * by the index given at construction.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.HomeMenuBean;

import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<HomeMenuBean, BaseViewHolder> {
    public HomeMenuAdapter(@LayoutRes int layoutResId, @Nullable List<HomeMenuBean> data, int index) {
        super(layoutResId, data);
        this.data = data;
        mIndex = index;
    }

    //动态录入数据
    List<HomeMenuBean> data;

    //记录当前页码
    int mIndex = 0;
    //每页条数
    int mPageSize = 4;

    @Override
    public int getItemCount() {
        // Full pages give 4 and the last page gets the remainder: with 10 entries on page 2, 10 >
        // 12 fails, so 10 - 8 = 2.
        return data.size() > (mIndex + 1) * mPageSize ? mPageSize : (data.size() - (mIndex) * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        return mIndex * mPageSize + position;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenuBean item) {
        int layoutPosition = helper.getPosition();
        // The holder position is page-local, so the page offset is added to read the entry from
        // the full list rather than from the item passed in.
        int pos = layoutPosition + mIndex * mPageSize;
        helper.setText(R.id.entrance_name, data.get(pos).name);
        helper.setImageResource(R.id.entrance_image, data.get(pos).img);
    }
}
