/*
 * Abstract search screen with a query box, a fixed grid of hot terms and a history list that
 * mirrors the SearchDao store; subclasses supply search(String) and may inflate their own result
 * view into resultLayout. The keyboard search key, a hot-term tap and a history tap all end in
 * search(). historyList and the store are changed together on each path: a new keyboard term is
 * appended to both, a row delete removes from both, and clear empties both, so adapter positions
 * line up with stored entries. A background thread can load stored terms and hand them to the UI
 * thread through handler.
 */
package com.elveza.app.ui.activity;

import android.content.Context;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.commonlib.common.SearchHistoryAdapter;
import com.elveza.commonlib.common.SearchHotAdapter;
import com.elveza.commonlib.utils.SearchDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * desc: 搜索界面
 */
public abstract class SearchActivity extends BaseActivity {

    /**
     * Backing lists owned by the adapters. They are changed in place and followed by notify calls,
     * so they must never be replaced with new list objects.
     */
    private List<String> hotList;
    private List<String> historyList;

    @BindView(R.id.topbar_layout)
    RelativeLayout topbarLayout;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.search_content)
    public EditText searchContent;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.search_layout)
    public LinearLayout searchLayout;
    @BindView(R.id.hot_recyclerview)
    PRecyclerView hotRecyclerview;
    @BindView(R.id.history_recyclerview)
    PRecyclerView historyRecyclerview;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.result_layout)
    public LinearLayout resultLayout;

    private SearchHotAdapter hotAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Public and not assigned here, so it must be set before the user searches, deletes or clears
     * history, because those handlers call it without a null check.
     */
    public SearchDao searchDao;

    @Override
    public int getLayoutId() {
        // The lists are created here because initRecyclerView adds to hotList and passes both
        // lists to adapters, and would fail on null lists.
        isHidenTitle = true;
        hotList = new ArrayList<>();
        historyList = new ArrayList<>();
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        searchContent.addTextChangedListener(new editTextChangeListener());
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled; enter or done actions fall through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = textView.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(searchContent);
                    // History holds each term once: a term already in the store is searched again
                    // but not re-added, and a blank one is not kept. The store and historyList are
                    // appended together so list positions match stored entries.
                    if (!TextUtils.isEmpty(content.trim()) && !searchDao.find(content)) {
                        searchDao.add(content);
                        historyList.add(content);
                        historyAdapter.notifyItemInserted(historyList.size() - 1);
                    }
                    search(content);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
    }

    /**
     * Inflating with a null parent means the root's layout_* attributes are not resolved against
     * resultLayout. Each call appends another child and none is removed, so calling it twice
     * stacks two result views.
     */
    public void setResultView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutResID, null);
        resultLayout.addView(view);
    }

    private void initRecyclerView() {

        hotList.add("活动");
        hotList.add("公益");
        hotList.add("民间");
        hotList.add("客家");
        hotList.add("通知");
        hotList.add("艺术");
        // Six fixed terms in a 4-column grid give one full row of 4 and a second row of 2.
        hotAdapter = new SearchHotAdapter(R.layout.activity_search_hot_list_item, hotList);
        hotRecyclerview.addItemDecoration(new DividerGradeItemDecoration(activity, -1));
        hotRecyclerview.gridLayoutManager(activity, 4);
        hotRecyclerview.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A hot-term tap searches directly and does not add the term to history, unlike
                // the keyboard path.
                search(hotList.get(position));
            }
        });

        historyAdapter = new SearchHistoryAdapter(R.layout.activity_search_history_list_item, historyList);
        historyRecyclerview.verticalLayoutManager(activity);
        historyRecyclerview.setItemAnimator(new DefaultItemAnimator());
        historyRecyclerview.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-searching a history entry does not move or duplicate it in the list or the
                // store.
                search(historyList.get(position));
            }
        });

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.delete) {
                    // The store entry is removed before the list entry while position still
                    // indexes the same string, keeping both in step.
                    searchDao.delete(historyList.get(position));
                    historyList.remove(position);
                    historyAdapter.notifyItemRemoved(position);
                }
            }
        });
    }


    @OnClick({R.id.close, R.id.delete, R.id.clear})
    public void onViewClicked(View view) {
        // Close finishes the screen. The delete button clears the query and swaps the results back
        // for the hot/history panel. Clear empties the list and wipes the store.
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.delete:
                searchContent.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                break;
            case R.id.clear:
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                searchDao.deleteData();
                break;
        }
    }

    public class editTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This shows the button on every change. afterTextChanged then hides it when the text
            // is empty, so the net effect is visible only while there is text.
            delete.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Reads all stored terms off the main thread and posts them to handler, so the adapter is only
     * touched on the UI thread. On an exception the trace is printed and no message is sent.
     */
    public Thread thread = new Thread() {
        @Override
        public void run() {
            try {
                List<String> list = searchDao.findAll();
                Message msg = new Message();
                msg.obj = list;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Created during activity construction, so the no-arg Handler binds to the main looper. Loaded
     * terms are appended to whatever historyList already holds rather than replacing it.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                historyList.addAll((Collection<? extends String>) msg.obj);
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Receives the raw text with no trimming; for example "  art " from the keyboard is passed
     * with its spaces, although history only rejects whitespace-only input.
     */
    public abstract void search(String str);


}
