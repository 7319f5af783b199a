/*
 * Binds recommended books, showing each book's name and loading its cover into the row's image
 * view. Each call to convert handles one book and touches only the title and cover views.
 */
package com.elveza.book.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class BookDetailsLikeAdapter extends BaseQuickAdapter<BookListBean.DatasBean, BaseViewHolder> {

    private int type;

    public BookDetailsLikeAdapter(@LayoutRes int layoutResId, @Nullable List<BookListBean.DatasBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.DatasBean item) {

        helper.setText(R.id.title_tv,item.getBookName());
        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView)helper.getView(R.id.cover_img));
    }
}
