/*
 * Loads the comment list for one object into a pull-to-refresh list, ten per page, in one of two
 * selection modes chosen by the page number passed to newInstance. The object id and page number
 * travel through the fragment arguments and are read once in initData, just before page 1 is first
 * loaded. Refresh resets the shared pageIndex field to 1 and load-more increments it. The reply
 * callback reads that field to decide between replacing and appending.
 */
package com.elveza.zgwy.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.EvaluateListAdapter;
import com.elveza.zgwy.bean.EvaluateBean;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EvaluatePageFragment extends BaseListFragment{

    private static final String ARG_PAGE = "ARG_PAGE";
    private static final  String ID = "ID";

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Only the value 1 sends selectType 2. Any other value sends 0.
     */
    private int mPage;
    private String id;
    private int pageIndex = 1;
    private EvaluateListAdapter adapter;
    private List<EvaluateBean.DatasBean> list;

    /**
     * Both values go into the arguments so that initData can read them back, including after the
     * system recreates the fragment.
     */
    public static EvaluatePageFragment newInstance(int page,String id) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(ID,id);
        EvaluatePageFragment pageFragment = new EvaluatePageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluate_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the arguments from newInstance, because getArguments() is null otherwise and
        // this throws. A missing page number reads as 0.
        mPage = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(ID);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        adapter = new EvaluateListAdapter(R.layout.fragment_evaluate_page_list_item_img_text,list);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // getListData and its callback both read this field, so it must be moved before the call.
        pageIndex ++;
        getListData();
    }

    /**
     * type 2 is sent on every request, and selectType follows mPage: newInstance(1, id) sends 2,
     * while newInstance(0, id) or newInstance(2, id) sends 0.
     */
    private void getListData(){
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("objectId",id);
            request.put("type",2);
            if (mPage == 1){
                request.put("selectType",2);
            }else {
                request.put("selectType",0);
            }
            request.put("pageIndex",pageIndex);
            request.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(request.toString());
        postRequest.execute(EvaluateBean.class)
                .subscribe(new ProgressSubscriber<EvaluateBean>(context) {
                    @Override
                    public void onSuccess(EvaluateBean bean) {
                        // Page 1 clears the old rows and notifies the adapter at once, so the list
                        // is empty even if the reply then carries no data.
                        if (pageIndex == 1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        }else {
                            contentLayout.finishLoadMore();
                        }
                        // A null bean, null datas and an empty datas list all end the same way.
                        // The empty view shows only if nothing is listed, so an empty later page
                        // keeps the existing rows.
                        if (bean != null){
                            if (bean.getDatas() != null){
                                int size = bean.getDatas().size();
                                if (size > 0){
                                    xloading.showContent();
                                    for (int i = 0; i < size; i++){
                                        list.add(bean.getDatas().get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    if (list.size() == 0){
                                        xloading.showEmpty();
                                    }
                                }
                            }else {
                                if (list.size() == 0){
                                    xloading.showEmpty();
                                }
                            }
                        }else {
                            if (list.size() == 0){
                                xloading.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The running indicator is finished for every code first.
                        if (pageIndex == 1){
                            contentLayout.finishRefresh();
                        }else {
                            contentLayout.finishLoadMore();
                        }
                        // Codes 101, 102 and 103 are treated as "no more data": paging ends and
                        // the empty view shows if nothing was loaded. Other codes take no further action.
                        switch (e.getCode()){
                            case 101:
                            case 102:
                            case 103:
                                // For these codes onComplete is invoked directly, and load-more is
                                // finished a second time. This means it is finished even when the
                                // error came from a page-1 refresh.
                                onComplete();
                                contentLayout.finishLoadMore();
                                if (list.size() == 0){
                                    xloading.showEmpty();
                                }
                                break;
                        }
                    }
                });
    }
}
