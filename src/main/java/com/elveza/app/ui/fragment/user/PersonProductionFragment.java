/*
 * Shows a two-column staggered grid of works filtered by a classification id, loaded ten rows per
 * page. Refresh and every resume reload page 0, load-more advances the page, and a failure with a
 * code other than 101–103 steps the page back. Tapping a row opens the detail screen, with a
 * shared cover transition on Lollipop and later. Tapping the like checkbox posts a like and, only
 * on success, tells the adapter to flip that row. From then on the adapter stays in collect mode,
 * taking checkbox state from a position-keyed map instead of the server flag, until onRefresh
 * turns the mode off.
 */
package com.elveza.app.ui.fragment.user;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.ProductionBean;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ===content  作品
 */  
public class PersonProductionFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bundle key under which newInstance stores the classification id that initData reads back.
     */
    private static final String ID = "CATEGORYID";

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Zero-based page counter; the value 0 tells onSuccess to clear the list instead of appending.
     */
    private int pageIndex = 0;
    private List<ProductionBean.ListBean> list;
    private ListAdapter adapter;
    private String categoryId;

    public static PersonProductionFragment newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, categoryId);
        PersonProductionFragment fragment = new PersonProductionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getArguments().getString(ID);

        initRecyclerView();
        getListData();
    }



    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.fragment_person_production_item,list);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new DividerItemDecoration(context));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 0;
        getListData();
        // Leaves collect mode so rows bind from the server's isCollect flag again. The position
        // map is kept, but binding outside collect mode rewrites each row's entry.
        adapter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex ++;
        getListData();
    }

    /**
     * The tapped row's cover image is the shared element, named cover_img, and the detail screen
     * is started for result with request code 1 and type 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter,view,position);

        ImageView ivHeadView = view.findViewById(R.id.cover_img);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context,ivHeadView,"cover_img");
            Intent intent = new Intent(context,ProductionDetailsActivity.class);
            intent.putExtra("id",list.get(position).getId());
            intent.putExtra("type",1);
            startActivityForResult(intent,1, options.toBundle());
        }else {
            Router.newIntent(context)
                    .putString("id",list.get(position).getId())
                    .putInt("type",1)
                    .to(ProductionDetailsActivity.class).launch();
        }
    }

    /**
     * Any child click is cast to a CheckBox and unchecked right away, so the tap itself never
     * shows a change; the checked state appears only after a successful request rebinds the row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        CheckBox cb = (CheckBox) view;
        cb.setChecked(false);
        switch (view.getId()){
            case R.id.collect_cbx:
                if(TokenManager.getInstance().isLogin()){
                    CommentRequest.postLike(context,list.get(position).getId(), 6, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if(result){
                                PersonProductionFragment.this.adapter.setCollectSelect(position);
                            }
                        }
                    });
                }else {
                    // Without a login nothing is sent and the checkbox stays unchecked until the
                    // row is bound again.
                    showNoLogin();
                }


                break;
        }

    }

    private void getListData(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classification",categoryId);
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/pcOrApp-getResourceList")
                .upJson(jsonObject.toString())
                .execute(ProductionBean.class)
                .subscribe(new ProgressSubscriber<ProductionBean>(context){
                    // Codes 101–103 stop both indicators and show the empty view when the list is
                    // empty. Other codes stop the indicators and step the page back so the next
                    // load-more asks for the same page again: a failed page 3 leaves pageIndex at
                    // 2, and load-more requests 3 again.
                    @Override
                    public void onError(ApiException e) {
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                if(list.size() == 0){
                                    xloading.showEmpty();
                                }
                                break;
                            default:
                                onComplete();
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                if(pageIndex > 0){
                                    pageIndex --;
                                }
                                break;
                        }
                    }

                    // Page 0 clears and notifies before the new rows are added, so stale rows are
                    // not shown next to fresh ones.
                    @Override
                    public void onSuccess(ProductionBean data) {
                        if(pageIndex == 0){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        }else {
                            contentLayout.finishLoadMore();
                        }
                        if(data != null){
                            // Assumes the bean's inner list is present whenever the bean itself
                            // is.
                            int size = data.getList().size();
                            if(size > 0){
                                xloading.showContent();
                                for(int i=0;i<size;i++){
                                    list.add(data.getList().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            xloading.showEmpty();
                        }

                    }
                });
    }

    /**
     * Reloads from page 0 every time the fragment resumes, so returning from the detail screen
     * shows current counts and like states.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 0;
        getListData();
    }

    /**
     * Binds works rows, choosing checkbox state and count from either the server flags or the
     * local position map, depending on isCollectMode.
     */
    public class ListAdapter extends BaseQuickAdapter<ProductionBean.ListBean, BaseViewHolder> {
        /**
         * Turned on by setCollectSelect and off only by refresh.
         */
        private boolean isCollectMode = false;
        /**
         * Keyed by layout position, not item id, so the stored states belong to positions, not to
         * particular works.
         */
        SparseBooleanArray collectArray = new SparseBooleanArray();


        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<ProductionBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductionBean.ListBean item) {

            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.collect_cbx, item.getCollectCount()+"");
            helper.setText(R.id.username, item.getUserName());

            GlideImageLoader.getInstance().displayHeadImage((Activity)mContext,item.getHeadPic(),(ImageView) helper.getView(R.id.head_img));
            GlideImageLoader.getInstance().displayImage(context,item.getFrontCover(),(ImageView) helper.getView(R.id.cover_img));

            CheckBox cb = helper.getView(R.id.collect_cbx);

            // Outside collect mode the server flag decides the checkbox and is also recorded in
            // the map, so a later switch to collect mode starts from the server state.
            if(!isCollectMode){
                if(item.getIsCollect() == 0){//未点赞
                    cb.setChecked(false);
                    setCollectItemChecked(helper.getLayoutPosition(), false);
                }else {
                    cb.setChecked(true);
                    setCollectItemChecked(helper.getLayoutPosition(), true);
                }

            }else {
                // Seeds a missing entry from the server flag, leaving entries already flipped by
                // setCollectSelect as they are.
                if(collectArray.indexOfKey(helper.getLayoutPosition()) < 0){
                    setCollectItemChecked(helper.getLayoutPosition(), item.getIsCollect() != 0);
                }
                // Takes this user's like out of the server count. For example, a count of 12 with
                // isCollect 1 gives 11, shown as 12 when checked and 11 when unchecked; a count of
                // 12 with isCollect 0 gives 12, shown as 13 when checked.
                int serverCount = item.getCollectCount() - (item.getIsCollect() == 0 ? 0 : 1);
                if(isCollectItemChecked(helper.getLayoutPosition())){
                    cb.setChecked(true);
                    // A checked row shows the server count without this user's like, plus one.
                    cb.setText(serverCount+1+"");
                }else {
                    cb.setChecked(false);
                    cb.setText(serverCount+"");
                }
            }
            ImageView iv = helper.getView(R.id.cover_img);
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            // Covers get 300 on even positions and 400 on odd ones, which gives the grid its
            // staggered look.
            llp.height = helper.getPosition() % 2 * 100 + 300;
            iv.setLayoutParams(llp);
        }


        private void setCollectItemChecked(int position, boolean isChecked) {
            collectArray.put(position, isChecked);
        }


        /**
         * SparseBooleanArray.get returns false for a position with no entry.
         */
        private boolean isCollectItemChecked(int position) {
            return collectArray.get(position);
        }


        /**
         * Flips the stored state of one position and rebinds only that row, which convert then
         * shows through the collect-mode branch.
         */
        public void setCollectSelect(int position){
            isCollectMode = true;
            if(isCollectItemChecked(position)){
                setCollectItemChecked(position, false);
            }else {
                setCollectItemChecked(position, true);
            }
            notifyItemChanged(position);
        }


        public void refresh(){
            isCollectMode = false;
        }
    }
}
