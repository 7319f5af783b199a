/*
 * Lists venues narrowed by a category filter and an area filter, and lets the user open a venue,
 * jump to search, and collect or like a row. initData fills both filter lists with a default "-"
 * entry and binds the adapter to the shared list. It then asks the presenter for the first page
 * and for the filter options. Results arrive through the public loadListData and
 * getFiltrateResult. Picking a filter entry resets pageIndex to 1 and requests the list again with
 * both current selections, so the new page replaces the rows already shown.
 */
package com.elveza.app.ui.activity.venue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VenueListBean;
import com.elveza.app.ui.present.VenueListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueListActivity extends BaseActivity<VenueListPresent> implements BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    /**
     * Shared with VenueAdapter, so rows added or cleared here show up once the adapter is
     * notified, and click positions index straight into it.
     */
    private List<VenueListBean.venue> list;
    private VenueAdapter adapter;

    /**
     * Each entry pairs a "key", which becomes selectCategory or selectArea when picked, with a
     * "value"; index 0 is always the default "-" entry from initFiltrate.
     */
    private ArrayList<Map<String,String>> categoryList;
    private ArrayList<Map<String,String>> areaList;

    /**
     * Built on the first tap of their filter and then reused, so later taps show the same popup
     * over the same list object.
     */
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    /**
     * Only ever set to 1 in this class, so every response takes the first-page branch of
     * loadListData and replaces the list.
     */
    private int pageIndex = 1;

    /**
     * "-" equals the key of the default entry, so the first request sends the same value as
     * picking that entry in the popup.
     */
    private String selectCategory = "-";
    private String selectArea = "-";
    @BindView(R.id.xloading)
    XLoadingView xloading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_list;
    }

    @Override
    public VenueListPresent newP() {
        return new VenueListPresent();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("场馆");
        toolbar.addRightImageButton(R.drawable.icon_search,102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(VenueSearchActivity.class).launch();
            }
        });
        initFiltrate();
        initRecyclerView();
        // initFiltrate and initRecyclerView must run before these requests, because
        // getFiltrateResult appends to the filter lists and loadListData writes into list and
        // adapter.
        getP().getListRequest(selectArea, selectCategory,pageIndex);
        getP().getFiltrate();
    }


    /**
     * Puts the default entry at position 0 of each list, ahead of the options that
     * getFiltrateResult appends later.
     */
    private void initFiltrate(){
        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("key","-");
        map.put("value","全部");
        categoryList.add(map);
        Map<String,String> map2 = new HashMap<>();
        map2.put("key","-");
        map2.put("value","全部");
        areaList.add(map2);
    }



    private void initRecyclerView(){
        list = new ArrayList<>();
        adapter = new VenueAdapter(R.layout.activity_venue_list_item,list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity handles both taps on a whole row, which open details, and taps on the
        // collect and like controls inside it.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The tapped venue's id goes to the details screen under the extra "id".
        Router.newIntent(activity).putString("id",list.get(position).id).to(VenueDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final VenueListBean.venue bean = list.get(position);
        if(bean == null){
            return;
        }
        switch (view.getId()){
            case R.id.collect_tv:
                // A CheckBox flips its checked state before click listeners run, so isChecked
                // already holds the state the user asked for.
                final CheckBox collectCheck = (CheckBox) view ;
                if(TokenManager.getInstance().isLogin()){
                    CommentRequest.postCollect(activity, bean.id, 24
                            , bean.name, bean.address, bean.collectionNo, bean.cover, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean status) {
                            if(status){
                                int count = bean.collectionNo;
                                // The box's new state decides the direction: with collectionNo 5,
                                // a checked box gives 6 and isCollection 1, an unchecked one gives
                                // 4 and 0; from 0 an uncheck leaves the count at 0, never
                                // negative.
                                if(collectCheck.isChecked()){
                                    bean.isCollection = 1;
                                    bean.collectionNo = count + 1;
                                }else{
                                    if(count>=1){
                                        bean.collectionNo = count - 1;
                                    }
                                    bean.isCollection = 0;
                                }
                                // Redraws only this row from the updated bean so the count and
                                // state shown match the server's answer.
                                VenueListActivity.this.adapter.notifyItemChanged(position);
                            }else{
                                // A failed request puts the box back to the venue's collected
                                // state, whichever way it was toggled.
                                collectCheck.setChecked(bean.isCollection == 1);
                                showToast("收藏失败");
                            }
                        }
                    });
                }else{
                    // Without login no request is sent; the box is forced back to unchecked and
                    // the login prompt is shown.
                    collectCheck.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                final CheckBox likeCheck = (CheckBox) view ;
                if(TokenManager.getInstance().isLogin()){
                    // Same flow as collect, applied to likeNo and isLike, including the floor at
                    // zero when unliking.
                    CommentRequest.postLike(activity,bean.id,24,new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean status) {
                            if(status){
                                int count = bean.likeNo;
                                if(likeCheck.isChecked()){
                                    bean.isLike = 1;
                                    bean.likeNo = count + 1;
                                }else{
                                    if(count>=1){
                                        bean.likeNo = count - 1;
                                    }
                                    bean.isLike = 0;
                                }
                                VenueListActivity.this.adapter.notifyItemChanged(position);
                            }else{
                                likeCheck.setChecked(bean.isLike == 1);
                                showToast("点赞失败");
                            }
                        }
                    });
                }else{
                    likeCheck.setChecked(false);
                    showNoLogin();
                }

                break;
            default:
        }
    }


    @OnClick({R.id.filter1,R.id.filter2})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.filter1:
                if(filter1PopuWindow == null){
                    filter1PopuWindow = new SelectPopuWindow(activity,filter1Listener, categoryList);
                }
                changePopuwindowState(filter1PopuWindow,filter1,titleLine);
                break;
            case R.id.filter2:
                if(filter2PopuWindow == null){
                    filter2PopuWindow = new SelectPopuWindow(activity,filter2Listener, areaList);
                }
                changePopuwindowState(filter2PopuWindow,filter2,titleLine);
                break;
            default:
                break;
        }
    }

    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex=1;
            // Marks the picked key in the popup's own adapter, then stores it as the category used
            // by every later request.
            filter1PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");

            filter1PopuWindow.dismiss();
            // Sends the area choice along with the new category, so changing one filter keeps the
            // other.
            getP().getListRequest(selectArea, selectCategory,pageIndex);
        }
    };


    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex=1;
            filter2PopuWindow.getAdapter().setSelectItem(areaList.get(position).get("key"));
            selectArea = areaList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectArea, selectCategory,pageIndex);
        }
    };



    /**
     * A page-1 response clears the list and ends the refresh animation; any other page ends
     * load-more instead. Rows are appended and the content view shown only when the page has
     * items. An empty or null page shows the empty view only when no rows remain, e.g. a first
     * page with zero items gives an empty list and the empty view.
     */
    public void loadListData(VenueListBean bean){
        if(bean != null){
            if(pageIndex==1){
                list.clear();
                adapter.notifyDataSetChanged();
                contentLayout.finishRefresh();
            }else{
                contentLayout.finishLoadMore();
            }
            // Assumes a non-null bean always carries a non-null datas list.
            int size = bean.datas.size();
            if(size > 0){
                xloading.showContent();
                for (int i = 0 ; i < size; i++){
                    list.add(bean.datas.get(i));
                }
                adapter.notifyDataSetChanged();
            }else{
                if(list.size() == 0){
                    xloading.showEmpty();
                }
            }
        }else{
            if(list.size()==0){
                xloading.showEmpty();
            }
        }
    }

    /**
     * Appends each type as key/value and each area node as id/name after the default entries; each
     * call adds more entries and removes none, so a popup built earlier over the same list sees
     * them as well.
     */
    public void getFiltrateResult(ScreenBean bean){
        if(bean!=null){
            int size = bean.getVenues().size();
            List<ScreenBean.TypesBean> types = bean.getTypes();
            int categorySize = types.size();
            for (int i  = 0 ; i < categorySize ;i++){
                Map<String,String> map = new HashMap<>();
                map.put("key",types.get(i).getKey());
                map.put("value",types.get(i).getValue());
                categoryList.add(map);
            }

            List<ScreenBean.AreasBean.NodesBean> areas = bean.getAreas().getNodes();
            int areaSize = areas.size();
            for (int j = 0 ; j < areaSize ; j++){
                Map<String,String> map2 = new HashMap<>();
                map2.put("key",areas.get(j).getId());
                map2.put("value",areas.get(j).getName());
                areaList.add(map2);
            }
        }
    }

}
