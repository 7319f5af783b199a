/*
 * Shows a paged list of recommended friends fetched ten at a time, where pull-to-refresh resets to
 * page 1 and load-more advances the page. Tapping a row opens PersonHomeActivity with the person's
 * id and follow state. Tapping the follow checkbox posts an attention request when logged in and,
 * depending on the reply, either stores the checkbox's new state in the item or puts the checkbox
 * back. pageIndex is shared between the refresh listeners and getListData, which uses it both to
 * build the request and to decide whether the reply replaces or extends list.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.FrendAdapter;
import com.elveza.app.bean.FrendBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddFriendActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    private FrendAdapter adapter;
    private List<FrendBean.DatasBean> list;
    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("添加好友");
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(FriendSearchActivity.class).launch();
            }
        });
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        // The same list instance is handed to the adapter, so the clear and add calls in
        // getListData followed by notifyDataSetChanged update the rows without replacing the
        // adapter's data.
        list = new ArrayList<>();
        adapter = new FrendAdapter(R.layout.activity_my_fans_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // This activity receives both refresh and load-more callbacks, overridden below.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        super.onItemClick(adapter, view, i);
        FrendBean.DatasBean result = list.get(i);
        if (result == null) return;
        Router.newIntent(activity)
                .putString("id", result.getId())
                .putBoolean("isAttention", result.getIsAttent()!=0)
                .to(PersonHomeActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // By the time this runs the checkbox has already toggled, so isChecked reflects the state
        // the user just asked for.
        final CheckBox checkBox = ((CheckBox) view);
        int id = view.getId();
        if (id == R.id.attention_cbx) {
            if(TokenManager.getInstance().isLogin()){
                final FrendBean.DatasBean result = list.get(position);
                if (result==null)return;
                CommentRequest.postAttention(activity, result.getId(), 0, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean bool) {
                        if (bool) {
                            if (!checkBox.isChecked()) {
                                // On success the item is made to match the checkbox (1 when
                                // checked, 0 when not) and only that row is redrawn.
                                result.setIsAttent(0);
                            }else {
                                result.setIsAttent(1);
                            }
                            AddFriendActivity.this.adapter.notifyItemChanged(position);
                        } else {
                            // On failure the checkbox is set back to the item's stored state,
                            // undoing the user's toggle.
                            checkBox.setChecked(result.getIsAttent() != 0);
                            showToast("关注失败");
                        }
                    }
                });
            }else {
                // Without a login the toggle is undone by unchecking, and the request is not sent.
                checkBox.setChecked(false);
                showNoLogin();
            }
        }
    }

    private void getListData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-friendRecommended")
                .upJson(jsonObject.toString()).execute(FrendBean.class).subscribe(new ProgressSubscriber<FrendBean>(activity) {
            @Override
            public void onSuccess(FrendBean bean) {
                // Page 1 replaces the list; later pages append, e.g. page 3 adds its 10 items to
                // the 20 already shown, giving 30.
                if (pageIndex == 1) {
                    list.clear();
                    contentLayout.finishRefresh();
                } else {
                    contentLayout.finishLoadMore();
                }
                // A null reply adds nothing, but the adapter is still notified so a cleared first
                // page shows empty.
                if (bean != null) {
                    int count = bean.getDatas().size();
                    if (count > 0) {
                        for (int x = 0; x < count; x++) {
                            list.add(bean.getDatas().get(x));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
