/*
 * Shows a two-column staggered grid of either the works of a user (category 1) or a user's
 * collections (any other category), loaded from the server ten rows per page. Refresh resets the
 * active page counter and load-more advances it. Each success callback clears or appends to the
 * shared list of string maps that the inner adapter renders. A non-empty user id argument marks
 * the page as another user's: it changes the request body and hides the delete icons. Deleting
 * goes through a confirm dialog that posts the request, drops the row locally at once, and opens a
 * success dialog when the server replies with state 1.
 */
package com.elveza.app.ui.fragment.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.bean.ProductionBean;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ===content  我的首页 fragment
 */
public class PersonHomeFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bundle keys shared by newInstance and initData; the category is stored as an int and the
     * user id as a string.
     */
    private static final String ID = "ID";
    private static final String USERID = "USERID";

    /**
     * Refresh container whose refresh and load-more indicators are stopped from the request
     * callbacks, not by the base class.
     */
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Switches between the grid and the empty view; the empty view is only shown while the list
     * holds no rows.
     */
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * 作品 、 收藏
     */
    private int pageIndex = 0;//作品
    /**
     * Works pages start at 0 and collection pages at 1, and the success callbacks compare against
     * these first values to decide between clearing and appending.
     */
    private int pageIndex2 = 1;//收藏

    /**
     * One list serves both categories and is handed to the adapter by reference. Works rows carry
     * id, cover, title and viewCount; collection rows also carry tag and objectId, which
     * onItemClick needs.
     */
    private List<HashMap<String,String>> list;
    private ListAdapter adapter;
    /**
     * Value 1 selects the works request, detail screen and browse icon; every other value selects
     * collections.
     */
    private int category;
    private String userId;
    private DialogUtil confrimDialog,successDialog;
    /**
     * Set once in initData and read by getCollectListData and the adapter to hide delete icons.
     */
    private boolean isOthers = false;//用户的首页

    /**
     * Arguments must be set before the fragment is attached, because initData reads them with no
     * null checks.
     */
    public static PersonHomeFragment newInstance(int category,String userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ID, category);
        bundle.putString(USERID,userId);
        PersonHomeFragment fragment = new PersonHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        category = getArguments().getInt(ID);
        userId = getArguments().getString(USERID);
        if(!TextUtils.isEmpty(userId)){
            isOthers = true;
        }

        // The list and adapter must exist before the first request, because its callbacks add to
        // the list and notify the adapter.
        initRecyclerView();
        if(category == 1){
            getListData();
        }else {
            getCollectListData();
        }
    }



    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.fragment_person_home_list_item,list);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new DividerItemDecoration(context));
        // Row taps go to this fragment's onItemClick and delete-icon taps to onItemChildClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Resetting the active counter to its first page makes the next success callback clear the old
     * rows before adding the new ones.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if(category == 1){
            pageIndex = 0;
            getListData();
        }else {
            pageIndex2 = 1;
            getCollectListData();
        }
    }

    /**
     * The counter is advanced before the request and is not stepped back if the request fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if(category == 1){
            pageIndex++;
            getListData();
        }else {
            pageIndex2++;
            getCollectListData();
        }
    }

    /**
     * Works rows open the detail screen by id; collection rows pass their tag, parsed as an int,
     * and objectId to ModelSkipTool, which picks the target screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter,view,position);
        if(category == 1){
            Router.newIntent(context).putString("id", list.get(position).get("id")).to(ProductionDetailsActivity.class).launch();
        }else {
            ModelSkipTool.toModel(context, Integer.parseInt(list.get(position).get("tag")),list.get(position).get("objectId"));
        }



    }

    /**
     * Only the delete icon is handled, and convert registers it as a clickable child on each row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.delete_iv:
                showConfirmDialog(position);
                break;
        }

    }

    /**
     * The single id is wrapped in an array under idList. Only state 1 opens the success dialog;
     * any other state or an unparsable reply shows nothing, and the row has already been removed
     * locally.
     */
    private void deleteProductionItem(String id){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(id);
            jsonObject.putOpt("idList",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/pcOrApp-deleteResourceList")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context){
                    @Override
                    public void onSuccess(String string) {
                        try {
                            JSONObject jObject = new JSONObject(string);
                            int state = jObject.optInt("state");
                            if(state == 1){
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as deleteProductionItem, but the collection endpoint takes the array under the key
     * ids.
     */
    private void deleteCollectItem(String id){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(id);
            jsonObject.putOpt("ids",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-delMyCollection")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context){
                    @Override
                    public void onSuccess(String string) {
                        try {
                            JSONObject jObject = new JSONObject(string);
                            int state = jObject.optInt("state");
                            if(state == 1){
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * With no user id argument the logged-in user's id is sent, so the own home page lists that
     * user's works.
     */
    private void getListData(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", TextUtils.isEmpty(userId)?UserManager.getInstance().getUserInfo().getId():userId);
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/pcOrApp-getResourceList")
                .upJson(jsonObject.toString())
                .execute(ProductionBean.class)
                .subscribe(new ProgressSubscriber<ProductionBean>(context){
                    @Override
                    public void onError(ApiException e) {
                        // Only codes 101, 102 and 103 are handled here. They stop both the refresh
                        // and load-more indicators and, if nothing is loaded yet, show the empty
                        // view. Other codes go to the base handling and also stop the indicators.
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
                                super.onError(e);
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                if(list.size() == 0){
                                    xloading.showEmpty();
                                }
                                break;
                        }
                    }

                    // Page 0 replaces the list; later pages append. For example, after two
                    // load-mores pageIndex is 2 and a full page of 10 grows the list from 20 to 30
                    // rows.
                    @Override
                    public void onSuccess(ProductionBean data) {
                        if(pageIndex == 0){
                            list.clear();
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
                                    ProductionBean.ListBean listBean = data.getList().get(i);
                                    HashMap<String,String> map = new HashMap<>();
                                    map.put("id", listBean.getId());
                                    map.put("cover", listBean.getFrontCover());
                                    map.put("title", listBean.getTitle());
                                    map.put("viewCount", listBean.getViewCount()+"");
                                    list.add(map);
                                }
                                adapter.notifyDataSetChanged();
                            }else if(list.size() == 0){
                                xloading.showEmpty();
                            }
                        }else if(list.size() == 0){
                            xloading.showEmpty();
                        }

                    }
                });
    }


    /**
     * othersUserId is added only for another user's page; otherwise the body carries just the
     * paging fields.
     */
    private void getCollectListData(){
        JSONObject jsonObject = new JSONObject();
        try {
            if(isOthers){//用户的首页
                jsonObject.put("othersUserId",userId);
            }
            jsonObject.put("pageIndex",pageIndex2);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-getMyCollection")
                .upJson(jsonObject.toString())
                .execute(MyCollectBean.class)
                .subscribe(new ProgressSubscriber<MyCollectBean>(context){
                    // Every error, whatever its code, runs the base handling, stops both
                    // indicators, and shows the empty view if nothing is loaded.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        if(list.size() == 0){
                            xloading.showEmpty();
                        }
                    }

                    // The reply is grouped: each DatasBean holds a list of collection entries, and
                    // each entry becomes one row. For example, groups of 3 and 4 entries add 7
                    // rows.
                    @Override
                    public void onSuccess(MyCollectBean myCollectBean) {
                        if(pageIndex2 == 1){
                            list.clear();
                            contentLayout.finishRefresh();
                        }else {
                            contentLayout.finishLoadMore();
                        }
                        if(myCollectBean != null){
                            List<MyCollectBean.DatasBean> datas = myCollectBean.getDatas();
                            int size = datas != null ? datas.size() : 0;
                            // The size check counts groups, not entries, so a reply whose groups
                            // are all empty still switches to content without adding rows.
                            if(datas != null && size > 0){
                                xloading.showContent();
                                for(int m=0;m<datas.size();m++){
                                    List<MyCollectBean.DatasBean.MyCollectionInfoBean> arrays = datas.get(m).getMyCollectionInfo();
                                    int length = arrays.size();
                                    for(int i=0;i<length;i++){
                                        MyCollectBean.DatasBean.MyCollectionInfoBean bean = arrays.get(i);
                                        HashMap<String,String> map = new HashMap<>();
                                        map.put("id", bean.getId());
                                        // The collection type is stored as text and parsed back to
                                        // an int in onItemClick.
                                        map.put("tag", bean.getCollectionType()+"");
                                        map.put("objectId", bean.getObjectId());
                                        map.put("cover", bean.getLogoUrl());
                                        map.put("title", bean.getTitle());
                                        // The collect count fills the same viewCount key that
                                        // works rows use, so the adapter shows it in the same text
                                        // view.
                                        map.put("viewCount", bean.getCollectNo()+"");
                                        list.add(map);
                                    }
                                }


                                adapter.notifyDataSetChanged();
                            }else if(list.size() == 0){
                                xloading.showEmpty();
                            }
                        }else if(list.size() == 0){
                            xloading.showEmpty();
                        }

                    }
                });
    }


    /**
     * The position is captured when the dialog opens and used when confirm is tapped.
     */
    private void showConfirmDialog(final int position) {
        confrimDialog = new DialogUtil(context,true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv,"您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                if(category == 1){
                    // The id is read before list.remove, because removing shifts every later row
                    // down by one.
                    deleteProductionItem(list.get(position).get("id"));
                }else {
                    deleteCollectItem(list.get(position).get("id"));
                }

                // The row is removed without waiting for the server reply.
                list.remove(position);
                adapter.notifyItemRemoved(position);
                // The rows after the removed one are rebound so their positions stay current. For
                // example, removing position 1 of 5 leaves 4 rows and rebinds 3 rows from position
                // 1; removing the last row makes position equal to the size, so nothing is
                // rebound.
                if(position != list.size()){//要移除的data的第几项不等于数据源的长度时
                    adapter.notifyItemRangeChanged(
                            position, list.size() - position
                    );
                }
            }
        });


        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });

        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    /**
     * A new dialog is built on every successful delete; confirm and close both just dismiss it.
     */
    private void showSuccessDialog(){
        successDialog = new DialogUtil(context,true);
        successDialog.setContentView(R.layout.dialog_delete_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);

        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });



        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }

    /**
     * An inner class, so it reads the fragment's isOthers and category directly when binding.
     */
    public class ListAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {


        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<HashMap<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
            // Registers the delete icon so taps on it reach onItemChildClick with the row
            // position.
            helper.addOnClickListener(R.id.delete_iv);
            helper.setText(R.id.name_tv, item.get("title"));
            helper.setText(R.id.collect_tv, item.get("viewCount"));

            // On another user's page the delete icon is hidden, so onItemChildClick cannot be
            // reached there.
            if(isOthers){
                helper.setVisible(R.id.delete_iv,false);
            }

            // Works rows get the browse icon beside the count; collection rows keep the drawable
            // set in the layout.
            if(category == 1){
                TextView tv=helper.getView(R.id.collect_tv);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_browse);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            GlideImageLoader.getInstance().displayImage(mContext,item.get("cover"),(ImageView) helper.getView(R.id.cover_img));
        }
    }
}
