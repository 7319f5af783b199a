/*
 * Binds book rows with name, author, abstract, cover, a comma-joined label line and a popularity
 * count. The type passed at construction picks the wording and icon: 2 for audio, 3 for video. Any
 * other value keeps the layout's defaults with the reading count.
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

public class BookListAdapter extends BaseQuickAdapter<BookListBean.DatasBean, BaseViewHolder> {

    /**
     * Media kind of the listed books; only the values 2 and 3 change how a row is drawn.
     */
    private int type;

    public BookListAdapter(@LayoutRes int layoutResId, @Nullable List<BookListBean.DatasBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.DatasBean item) {

        TextView readTv = (TextView)helper.getView(R.id.read_num_tv);
        // Default count text, replaced below for audio and video rows.
        readTv.setText(item.getBrowseNo()+"人阅读");
        if(type==2){
            helper.setText(R.id.book_type_tv,"播放音频");
            // The icon goes on the left of the count; the zeros leave the other three sides
            // without a drawable.
            readTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_audio,0,0,0);
            readTv.setText(item.getBrowseNo()+"人收听");
        }else if(type==3){
            helper.setText(R.id.book_type_tv,"播放视频");
            readTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_viedio,0,0,0);
            readTv.setText(item.getBrowseNo()+"人收看");
        }

        int size = item.getLabelList().size();
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<size;i++){
            // Each label is followed by a comma, so labels a and b build "a,b," at this point.
            sb.append(item.getLabelList().get(i)+",");
        }
        // Drop the trailing comma, if any labels were appended
        String stringBuffer = sb.length()>0 ? sb.toString().substring(0,sb.length()-1) : "";
        helper.setText(R.id.type_tv,stringBuffer);

        helper.setText(R.id.title_tv,item.getBookName());
        helper.setText(R.id.author_tv,item.getAuthor());
        helper.setText(R.id.introduce_tv, item.getAbstractX());

        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView)helper.getView(R.id.cover_img));
    }
}
