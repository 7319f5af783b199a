/*
 * Lists the user's saved collections grouped by collection time, with paging, pull-to-refresh and
 * a multi-select delete mode. getListData posts the page number and turns each returned day into a
 * MyCollectTimeBean header. Each header holds that day's items as sub-items and is appended to the
 * list the adapter shows. Ticking boxes goes through setItemChecked and then updateDeleteList,
 * which rebuilds the ids to delete. The delete button opens a confirm dialog, deleteData sends
 * those ids, and a success reloads from page 1.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.MyCollectAdapter;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.bean.MyCollectTimeBean;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.delete_btn)
    Button deleteBtn;
    @BindView(R.id.check_all_cbx)
    CheckBox checkAllCbx;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_iv)
    ImageView search;
    @BindView(R.id.manage_tv)
    TextView manageTv;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Built once in initRecyclerView around the same list object, so changes to list appear after
     * a notify call.
     */
    private MyCollectAdapter adapter;
    /**
     * 1-based page number. Refresh resets it to 1 and load more advances it. A failed load more
     * steps it back, so the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * True while the checkboxes and bottom bar are shown. Only the manage text flips it.
     */
    private boolean isDelete = false;
    private int categoryId;
    /**
     * Shared by reference with the adapter. getListData adds only day headers to it, but
     * setItemChecked and the row callback accept either a header or an item bean taken from it.
     */
    ArrayList<MultiItemEntity> list;
    /**
     * Holds the ids of ticked items. It is cleared and rebuilt on every tick change, and its size
     * feeds both the delete button text and the dialog message.
     */
    private List<String> deleteList;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        getListData();

        // Select-all applies the same state to every entry in list, including all sub-items of
        // each header. It then redraws the rows and recounts the ids.
        checkAllCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isAllDelete) {
                for (MultiItemEntity item : list) {
                    setItemChecked(item, isAllDelete);
                }
                adapter.notifyDataSetChanged();
                updateDeleteList();
            }
        });
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        deleteList = new ArrayList<>();

        adapter = new MyCollectAdapter(list, new MyCollectAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(View view, int position) {
                // The clicked view is cast to CheckBox, so the adapter must report clicks from a
                // CheckBox. The box's new state is copied onto the bean at that position.
                setItemChecked(list.get(position), ((CheckBox) view).isChecked());
                adapter.notifyDataSetChanged();
                updateDeleteList();
            }
        });
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // The activity itself is the listener, so pull gestures arrive in onRefresh and onLoadMore
        // below.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * A ticked day ticks all its collections.
     */
    private void setItemChecked(MultiItemEntity item, boolean checked) {
        // Anything that is not a header is cast to the item bean. List entries must therefore be
        // one of these two types, or the cast throws ClassCastException.
        if (item instanceof MyCollectTimeBean) {
            MyCollectTimeBean timeBean = (MyCollectTimeBean) item;
            timeBean.isChecked = checked;
            if (timeBean.getSubItems() != null) {
                for (MyCollectBean.DatasBean.MyCollectionInfoBean sub : timeBean.getSubItems()) {
                    sub.setChecked(checked);
                }
            }
        } else {
            ((MyCollectBean.DatasBean.MyCollectionInfoBean) item).setChecked(checked);
        }
    }

    private void updateDeleteList() {
        deleteList.clear();
        // Ids come only from the sub-items of headers; a ticked header adds no id of its own. For
        // example, two days holding 3 and 2 items with 4 of them ticked give four ids and the
        // button text "删除(4)".
        for (MultiItemEntity item : list) {
            if (item instanceof MyCollectTimeBean && ((MyCollectTimeBean) item).getSubItems() != null) {
                for (MyCollectBean.DatasBean.MyCollectionInfoBean sub : ((MyCollectTimeBean) item).getSubItems()) {
                    if (sub.isChecked()) {
                        deleteList.add(sub.getId());
                    }
                }
            }
        }
        deleteBtn.setText("删除(" + deleteList.size() + ")");
    }

    @OnClick({R.id.back, R.id.search_iv, R.id.delete_btn, R.id.manage_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                Router.newIntent(activity)
                        .to(MyCollectSearchActivity.class)
                        .launch();
                break;
            case R.id.delete_btn:
                showConfirmDialog();
                break;
            case R.id.manage_tv:
                // Leaving delete mode hides the boxes and the bar, but it does not change any tick
                // or clear deleteList.
                if (isDelete) {
                    isDelete = false;
                    manageTv.setText("管理");
                    adapter.showDelete(false);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    isDelete = true;
                    manageTv.setText("取消");
                    adapter.showDelete(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);

        // Resetting to 1 makes the next successful reply clear list before appending, so the
        // refresh replaces the rows rather than adding to them.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is advanced before the request. onError undoes this if the request fails.
        pageIndex += 1;
        getListData();
    }

    private void getListData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("pageIndex", pageIndex);
            // Page size is fixed at 10 items per request.
            request.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-getMyCollection")
                .upJson(request.toString())
                .execute(MyCollectBean.class)
                .subscribe(new ProgressSubscriber<MyCollectBean>(activity) {
                    @Override
                    public void onSuccess(MyCollectBean bean) {
                        // Page 1 replaces the list and ends the refresh spinner. Any later page
                        // only ends the load-more spinner and appends.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }

                        if (bean != null) {
                            xloading.showContent();
                            List<MyCollectBean.DatasBean> datas = bean.getDatas();
                            int size = datas.size();
                            if (size > 0) {
                                // Each returned day becomes one header holding its items in server
                                // order. For example, a reply with days of 2 and 1 items adds two
                                // headers with three items between them.
                                for (int i = 0; i < size; i++) {
                                    String collectionTime = datas.get(i).getCollectionTime();
                                    MyCollectTimeBean timeBean = new MyCollectTimeBean();
                                    timeBean.time = collectionTime;
                                    List<MyCollectBean.DatasBean.MyCollectionInfoBean> myCollectionInfo = datas.get(i).getMyCollectionInfo();
                                    int size1 = myCollectionInfo.size();
                                    for (int j = 0; j < size1; j++) {
                                        MyCollectBean.DatasBean.MyCollectionInfoBean myCollectionInfoBean = myCollectionInfo.get(j);
                                        timeBean.addSubItem(myCollectionInfoBean);
                                    }
                                    list.add(timeBean);
                                }
                                // expandAll runs after the notify, so the new headers open to show
                                // their items.
                                adapter.notifyDataSetChanged();
                                adapter.expandAll();
                            } else {
                                // An empty page shows the empty view only when nothing is loaded
                                // yet. An empty later page therefore keeps the earlier rows.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed first page just stops the spinner. A failed later page also
                        // steps pageIndex back, so the same page is retried.
                        if (pageIndex == 1) {
                            contentLayout.finishRefresh();
                        } else {
                            pageIndex -= 1;
                            contentLayout.finishLoadMore();
                        }
                    }
                });

    }

    /**
     * 删除数据
     */
    private void deleteData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            // The ids are copied in deleteList order and sent as {"ids":[...]}.
            JSONArray array = new JSONArray();
            for (int i = 0; i < deleteList.size(); i++) {
                array.put(deleteList.get(i));
            }
            request.putOpt("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-delMyCollection")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            // The reply is parsed by hand, and its state field selects the
                            // outcome. A reply that fails to parse is only printed, with no
                            // message shown to the user.
                            JSONObject obj = new JSONObject(bean);
                            JSONObject objects = obj.optJSONObject("objects");
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            switch (state) {
                                case 1:// 正確
                                    // After a successful delete, the ids are cleared and the
                                    // button loses its count. The list then reloads from page 1,
                                    // which clears and rebuilds it.
                                    deleteList.clear();
                                    deleteBtn.setText("删除");
                                    pageIndex = 1;
                                    getListData();
                                    break;
                                case 107:// 当前账号为未登录，请先登录访问
                                case 109: // 登陆状态失效
                                    showNoLogin();
                                    break;
                                default:
                                    // Any other state shows the server's msg, or the fallback text
                                    // when msg is empty.
                                    showToast(TextUtils.isEmpty(msg) ? "删除失败" : msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showConfirmDialog() {
        // The message shows the current count of ids. Confirm closes the dialog and then deletes,
        // while the back and close views only close it.
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_collect_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        confrimDialog.setText(R.id.msg_tv, "确定要删除" + deleteList.size() + "条收藏吗");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                deleteData();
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
}
