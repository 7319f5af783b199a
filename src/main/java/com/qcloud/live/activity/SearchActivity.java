/*
 * Base screen for searches. It shows a fixed grid of hot keywords and a saved history list, and
 * hands the actual search to the subclass through search(String). A keyboard search action adds
 * the query to the store and list if the store lacks it, then searches. Tapping a hot or history
 * entry searches without recording it. A subclass must assign searchDao and start thread, which
 * loads the saved history in the background and passes it to handler on the UI thread. The delete
 * button clears the query and returns from the results pane to the search pane.
 */
package com.qcloud.live.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.SearchHistoryAdapter;
import com.elveza.commonlib.common.SearchHotAdapter;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchActivity extends BaseActivity {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.hotRecyclerview)
    PRecyclerView hotRecyclerview;
    @BindView(R.id.historyRecyclerview)
    PRecyclerView historyRecyclerview;
    @BindView(R.id.resultLayout)
    public LinearLayout resultLayout;

    private SearchHotAdapter hotAdapter;
    private List<String> hotList;
    private SearchHistoryAdapter historyAdapter;
    private List<String> historyList;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.topbar_layout)
    RelativeLayout topbarLayout;
    @BindView(R.id.searchContent)
    public EditText searchContent;
    @BindView(R.id.searchLayout)
    public LinearLayout searchLayout;

    public SearchDao searchDao;

    /**
     * The lists are created here because initRecyclerView, called from initData, adds to them and
     * hands them to the adapters.
     */
    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        hotList = new ArrayList<>();
        historyList = new ArrayList<>();
        return R.layout.live_activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        searchContent.addTextChangedListener(new editTextChangeListener());
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. searchDao.find prevents duplicate
                // history entries, and a new entry is appended at the end so notifyItemInserted
                // uses the last index. An empty query is handled like any other. Returning false
                // leaves the event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = v.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(searchContent);
                    if (!searchDao.find(s)) {
                        searchDao.add(s);
                        historyList.add(s);
                        historyAdapter.notifyItemInserted(historyList.size() - 1);
                    }
                    search(s);
                }
                return false;
            }
        });
    }

    public abstract void search(String s);

    /**
     * The view is inflated without a parent, so its own root layout params are not applied;
     * match-parent params are added here when it joins resultLayout.
     */
    public void setResultView(int viewRes) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(viewRes, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        resultLayout.addView(view, layoutParams);
    }

    /**
     * The hot keywords are a fixed list of six shown in a 4-column grid; history entries use a
     * vertical list with default item animations.
     */
    private void initRecyclerView() {
        hotList.add("活动");
        hotList.add("公益");
        hotList.add("民间");
        hotList.add("客家");
        hotList.add("通知");
        hotList.add("艺术");
        hotAdapter = new SearchHotAdapter(R.layout.activity_search_hot_list_item, hotList);
        hotRecyclerview.addItemDecoration(new DividerGradeItemDecoration(activity, Color.WHITE));
        hotRecyclerview.gridLayoutManager(activity, 4);
        hotRecyclerview.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                search(hotList.get(i));
            }
        });
        historyAdapter = new SearchHistoryAdapter(R.layout.activity_search_history_list_item, historyList);
        historyRecyclerview.verticalLayoutManager(activity);
        historyRecyclerview.setItemAnimator(new DefaultItemAnimator());
        historyRecyclerview.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                search(historyList.get(i));
                QMUIKeyboardHelper.hideKeyboard(searchContent);
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The store, the list and the adapter are all updated for the same position i, so
                // the list view stays in step with the saved history.
                if (view.getId() == R.id.delete) {
                    searchDao.delete(historyList.get(i));
                    historyList.remove(i);
                    historyAdapter.notifyItemRemoved(i);
                }
            }
        });
    }

    @OnClick({R.id.close, R.id.clear, R.id.delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.clear) {
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            searchDao.deleteData();
        } else if (id == R.id.delete) {
            searchContent.setText("");
            searchLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
    }

    // loads the saved search history off the main thread
    public Thread thread = new Thread() {
        @Override
        public void run() {
            // A Thread can be started only once, so the subclass starts it a single time. Any
            // exception from the store is printed, and the history then stays empty.
            try {
                List<String> list = searchDao.findAll();
                Message message = new Message();
                message.obj = list;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A Handler built with no Looper binds to the thread that creates it; this field is
     * initialised while the activity is built, which is on the main thread, so the adapter is
     * updated there. A message with a non-null obj is taken as the list of saved entries and
     * appended to the history.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                historyList.addAll((List<String>) msg.obj);
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * onTextChanged shows the delete button on any edit, and afterTextChanged then hides it when
     * the text is empty, so after each edit its visibility matches whether the field has text.
     */
    public class editTextChangeListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            delete.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        }
    }

}
