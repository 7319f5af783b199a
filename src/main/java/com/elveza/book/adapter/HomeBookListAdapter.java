/*
 * Binds home-page book tiles with title, cover and a count line whose wording follows the type: 2
 * for listeners, 3 for viewers, and any other value for readers. Types 1 and 2 also show the play
 * icon.
 */
package com.elveza.book.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class HomeBookListAdapter extends BaseQuickAdapter<BookListBean.DatasBean, BaseViewHolder> {

    /**
     * Fixed at construction; it selects both the play icon and the count wording.
     */
    private int type;

    public HomeBookListAdapter(@LayoutRes int layoutResId, @Nullable List<BookListBean.DatasBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.DatasBean item) {

        if(type==1||type==2){
            // Only ever made visible here; for other types play_iv keeps the visibility the layout
            // gives it.
            helper.setVisible(R.id.play_iv,true);
        }

        TextView readNumTv = (TextView)helper.getView(R.id.read_num_tv);
        // Reader wording is the default, overwritten below for types 2 and 3.
        readNumTv.setText(item.getBrowseNo()+"人阅读");
        if(type==2){
            readNumTv.setText(item.getBrowseNo()+"人收听");
        }else if(type==3){
            readNumTv.setText(item.getBrowseNo()+"人收看");
        }

        helper.setText(R.id.title_tv,item.getBookName());
        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView)helper.getView(R.id.cover_img));
    }
}
