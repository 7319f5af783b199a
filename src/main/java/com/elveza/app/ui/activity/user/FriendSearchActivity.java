/*
 * Searches people by keyword and lists them ten per page, with pull-to-refresh and load-more.
 * search() stores the trimmed keyword and goes back to page 1. Refresh and load-more reuse that
 * stored keyword and do nothing until a search has set it. getListData() posts the keyword and
 * page, then either replaces the list (page 1) or appends to it. Tapping a follow box posts the
 * change, and the row's bean records it only when the server accepts it.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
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

/**
 * 搜索好友: people whose name holds the keyword, each with a follow box; a row opens the person's
 * home page.
 */
public class FriendSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    private FrendAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same instance.
     */
    private List<FrendBean.DatasBean> list;
    /**
     * Page requested next, starting at 1; load-more raises it by one, while a new search or a
     * refresh sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Last searched keyword; it stays null until the first search, which is how refresh and
     * load-more tell there is nothing to repeat yet.
     */
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("搜索好友");
        list = new ArrayList<>();
        adapter = new FrendAdapter(R.layout.activity_my_fans_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and consumes the event; other
                // actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search_tv)
    public void onViewClicked(View view) {
        search();
    }

    private void search() {
        // Input made only of spaces is empty after trim, so it shows the prompt and sends nothing.
        String text = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入搜索内容");
            return;
        }
        QMUIKeyboardHelper.hideKeyboard(searchEt);
        keyword = text;
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no keyword there is no query to repeat, so the refresh indicator is simply ended.
        if (keyword == null) {
            contentLayout.finishRefresh();
            return;
        }
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (keyword == null) {
            contentLayout.finishLoadMore();
            return;
        }
        // For example, after page 1 returns ten people, this asks for page 2, and its rows are
        // appended below the first ten.
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        FrendBean.DatasBean result = list.get(i);
        // Passes the person's id and whether they are followed; any non-zero isAttent counts as
        // followed.
        Router.newIntent(activity)
                .putString("id", result.getId())
                .putBoolean("isAttention", result.getIsAttent() != 0)
                .to(PersonHomeActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.attention_cbx) {
            return;
        }
        final CheckBox checkBox = (CheckBox) view;
        final FrendBean.DatasBean result = list.get(position);
        if (!TokenManager.getInstance().isLogin()) {
            // The click has already toggled the box, so it is set back to the stored follow state
            // before the login prompt.
            checkBox.setChecked(result.getIsAttent() != 0);
            showNoLogin();
            return;
        }
        CommentRequest.postAttention(activity, result.getId(), 0, new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean bool) {
                if (bool) {
                    // On success the bean takes the box's new checked state, 1 when checked and 0
                    // when not.
                    result.setIsAttent(checkBox.isChecked() ? 1 : 0);
                } else {
                    showToast("关注失败");
                }
                // The row is rebound whether the request succeeded or failed.
                FriendSearchActivity.this.adapter.notifyItemChanged(position);
            }
        });
    }

    private void getListData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("keyword", keyword);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-friendRecommended")
                .upJson(jsonObject.toString()).execute(FrendBean.class).subscribe(new ProgressSubscriber<FrendBean>(activity) {
            @Override
            public void onSuccess(FrendBean bean) {
                if (pageIndex == 1) {
                    list.clear();
                }
                // Both indicators are ended, since either a refresh or a load-more may have
                // started this request.
                contentLayout.finishRefresh();
                contentLayout.finishLoadMore();
                if (bean != null) {
                    list.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                // The toast appears only when the whole list is empty, not when a later page adds
                // nothing.
                if (list.isEmpty()) {
                    showToast("没有找到相关用户");
                }
            }
        });
    }
}
