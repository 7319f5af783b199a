/*
 * Supplies one row to a virtual-layout page: a cover-flow strip built from the covers of the given
 * books, plus a "more" link. Each bind rebuilds the cover list and a fresh image adapter from the
 * current list. It then centres the strip on the middle cover and hands clicks on the link to the
 * caller's listener.
 */
package com.elveza.book.adapter;

import android.content.Context;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.adapter.ImgAdapter;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;

import java.util.ArrayList;
import java.util.List;

public class BookCaseItem1Adapter extends DelegateAdapter.Adapter<BaseViewHolder>{

    private Context context;
    private List<BookListBean.DatasBean> list;
    private MyItemClickListener MoreClickListener;

    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public BookCaseItem1Adapter(Context context, List<BookListBean.DatasBean> list, MyItemClickListener MoreClickListener) {
        this.context = context;
        this.list = list;
        this.MoreClickListener = MoreClickListener;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.activity_book_case_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        List<String> listString = new ArrayList<>();
        // Covers are gathered in list order, so cover index i belongs to list entry i.
        for(int i=0;i<list.size();i++){
            listString.add(list.get(i).getCover());
        }
        RecyclerCoverFlow recyclerView = holder.getView(R.id.recycler_coverflow);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ImgAdapter adapter = new ImgAdapter(R.layout.activity_book_case_coverflow_item,listString);
        recyclerView.setAdapter(adapter);

        if(listString.size()>0){
            // Integer division picks the middle cover: 5 covers give 2, 4 covers give 2, and 1
            // cover gives 0, which the check below skips so a single cover stays at the start.
            int nums = Math.abs(listString.size()/2);
            if (nums > 0&&nums<listString.size()) {
                recyclerView.scrollToPosition(nums);
            }
        }

        holder.getView(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is this adapter's own index, which is 0 because the adapter has exactly
                // one item.
                MoreClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row whatever the size of list; with an empty list the strip simply has no covers and
        // no scroll is made.
        return 1;
    }
}
