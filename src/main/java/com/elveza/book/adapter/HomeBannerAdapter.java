/*
 * Supplies one virtual-layout row with an auto-playing banner of books and a page indicator. On
 * bind, when the list is non-empty, setData inflates one page view per book, or two per book when
 * there are only one or two books. BannerAdapter pages through these views endlessly by taking the
 * pager position modulo the view count. The pager then starts auto-advancing, and a page listener
 * keeps the indicator on the matching book, while taps on a page go to the caller's listener. The
 * pager, indicator and views are shared fields, filled during bind and read by setData and
 * BannerAdapter.
 */
package com.elveza.book.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookeMallBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.AutoPlayViewPager;
import com.elveza.commonlib.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private MyItemClickListener listener;

    /**
     * Books for the banner; null or empty means the row is shown with no pages and no auto-play.
     */
    private List<BookeMallBean.BookListBean> list;

    /**
     * Page views built by setData; BannerAdapter reuses these same objects for every position that
     * maps to them.
     */
    private List<View> views;
    private BannerAdapter bannerAdapter;
    private AutoPlayViewPager viewPager;
    private IndicatorView indicatorView;

    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public HomeBannerAdapter(Context context, List<BookeMallBean.BookListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.list = list;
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
                .inflate(R.layout.home_layout_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Both fields must be set before setData runs, because it writes the indicator count.
        viewPager = holder.getView(R.id.viewpager);
        indicatorView = holder.getView(R.id.indicator);

        if(list!=null&&list.size()>0){
            setData();
            bannerAdapter = new  BannerAdapter();
            viewPager.setAdapter(bannerAdapter);
            viewPager.setDirection(AutoPlayViewPager.Direction.LEFT);
            // Ten seconds between automatic page turns.
            viewPager.setShowTime(10*1000);
            viewPager.start();

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(list.size()>0){
                        // The number of views is a multiple of the list size, so position modulo
                        // list size gives the book: with 2 books and 4 views, position 7 shows
                        // view 3 and marks indicator 1.
                        indicatorView.setCurrentIndicator(position%list.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    public void setData() {
        int size = list.size();
        views = new ArrayList<>();
        // One dot per book, even when the views are doubled.
        indicatorView.setIndicatorCount(size);

        // With only one or two books, each page is built twice so the endless pager has enough views
        if (size <= 2) {
            // One book gives 2 views and two books give 4; j % size cycles through the books, so
            // the views alternate between them.
            for (int j = 0; j < size * 2; j++) {
                View view = LayoutInflater.from(context).inflate(R.layout.home_layout_banner_list_item, null);
                TextView titleTv = view.findViewById(R.id.title_tv);
                TextView authorTv = view.findViewById(R.id.author_tv);
                TextView introduceTv = view.findViewById(R.id.introduce_tv);
                ImageView coverImg = view.findViewById(R.id.cover_img);

                titleTv.setText(list.get(j % size).getBookName());
                authorTv.setText(list.get(j % size).getAuthor());
                introduceTv.setText(list.get(j % size).getAbstractX());
                GlideImageLoader.getInstance().displayImage(context, list.get(j % size).getCover(), coverImg);
                views.add(view);
            }
        } else {
            // Three or more books give exactly one view each, in list order.
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.home_layout_banner_list_item, null);
                TextView titleTv = view.findViewById(R.id.title_tv);
                TextView authorTv = view.findViewById(R.id.author_tv);
                TextView introduceTv = view.findViewById(R.id.introduce_tv);
                ImageView coverImg = view.findViewById(R.id.cover_img);

                titleTv.setText(list.get(i).getBookName());
                authorTv.setText(list.get(i).getAuthor());
                introduceTv.setText(list.get(i).getAbstractX());
                GlideImageLoader.getInstance().displayImage(context, list.get(i).getCover(), coverImg);
                views.add(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A very large count lets the user and auto-play keep moving in one direction, since
            // every position is folded onto views.
            return Integer.MAX_VALUE;

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes whichever shared view this position mapped to.
            container.removeView(views.get(position % views.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            if (views.size()>0){
                // For example, 5 views and position 12 give view 2.
                view = views.get(position % views.size());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the index within views, which equals the book index
                        // when there are three or more books.
                        listener.onItemClick(v,position % views.size());
                    }
                });

                // The same view may still be attached for another position, so it is detached
                // first; adding a view that already has a parent throws.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                container.addView(view);
            }
            // With no views this returns null and nothing is added to the container.
            return view;
        }
    }
}
