/*
 * Shows one category of the user's bookcase as a three-column grid that loads page by page from a
 * server endpoint, and tracks which entries are ticked for deletion. initData reads the category
 * from the arguments, builds the grid over the shared list, then posts the first request, whose
 * callback fills that same list. Checkbox clicks and setAllChecked keep deleteList in step with
 * each entry's checked flag, and checkbox clicks report to the OnCheckAllListener whether every
 * entry is ticked. A host must call setOnCheckAllListener before any checkbox is clicked, and
 * calls deleteBookSuccess after removing books so the list reloads from page zero.
 */
package com.elveza.book.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.book.EBookDetailsActivity;
import com.elveza.book.R;
import com.elveza.book.adapter.BookCaseListAdapter;
import com.elveza.book.bean.BookCaseBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BookCasePageFragment extends BaseListFragment
        implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String PAGE = "ARG_PAGE";
    private static final String CATEGORY = "CATEGORY";
    @BindView(R.id.book_recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * While this is zero, the next response replaces the list instead of appending to it; it is
     * set back to zero only in deleteBookSuccess.
     */
    private int pageIndex = 0;
    private int type; //分类的值

    /**
     * Holds the getId values of ticked entries, which differ from the getBookId values used to
     * open details.
     */
    private List<String> deleteList;
    private List<BookCaseBean.DatasBean> list;
    private BookCaseListAdapter adapter;
    private OnCheckAllListener onCheckAllListener;

    /**
     * The page number becomes type in initData, which is sent to the server as readType and is
     * passed both to the details screen and to the listener.
     */
    public static BookCasePageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        BookCasePageFragment fragment = new BookCasePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_book_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This must run before initRecyclerView and getMyBookCase, because the request body and
        // the click handlers read type.
        type = getArguments().getInt(PAGE);
        initRecyclerView();
        getMyBookCase();
    }

    public void setOnCheckAllListener(OnCheckAllListener onCheckAllListener) {
        this.onCheckAllListener = onCheckAllListener;
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // The adapter wraps this same list object, so later edits to the list show after
        // notifyDataSetChanged without a new adapter.
        list = new ArrayList<>();
        deleteList = new ArrayList<>();
        adapter = new BookCaseListAdapter(R.layout.activity_book_case_list_item, list);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerview.addItemDecoration(
                new DividerGradeItemDecoration(context, Color.WHITE));
        recyclerview.gridLayoutManager(context, 3);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 列表item点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        ImageView coverImage = view.findViewById(R.id.cover_img);
        Bundle options = null;
        // The shared-element transition on the cover is used only on Lollipop and newer; on older
        // devices options stay null and the activity starts plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options = ActivityOptions.makeSceneTransitionAnimation(context, coverImage,
                    "cover_img").toBundle();
        }
        Intent intent = new Intent(context, EBookDetailsActivity.class);
        intent.putExtra("id", list.get(position).getBookId());
        intent.putExtra("type", type);
        startActivity(intent, options);
    }

    /**
     * 列表item子件的点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BookCaseBean.DatasBean bean = list.get(position);
        if (bean == null) return;
        if (view.getId() == R.id.delete_cbx) {
            // The checkbox's new state decides whether the id is added or removed, so the bean
            // flag and deleteList change together.
            if (((CheckBox) view).isChecked()) {
                bean.setChecked(true);
                deleteList.add(bean.getId());
            } else {
                deleteList.remove(bean.getId());
                bean.setChecked(false);
            }
            // Reports after every toggle, for example true once 6 of 6 entries are ticked and
            // false after one is unticked.
            onCheckAllListener.onCheckAll(type, isAllChecked());
        }
    }

    /**
     * 全选监听
     */
    public interface OnCheckAllListener {
        void onCheckAll(int type, boolean isAll);
    }

    /**
     * 获取我的书架
     */
    public void getMyBookCase() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("readType", type);
            json.put("pageIndex", pageIndex);
            // Each request asks for a fixed page of 10 entries.
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/pcOrApp-getMyBookcase")
                .upJson(json.toString())
                .execute(BookCaseBean.class)
                .subscribe(new ProgressSubscriber<BookCaseBean>(context) {
                    @Override
                    public void onSuccess(BookCaseBean data) {
                        // The first page drops the old entries, and later pages append to them.
                        if (pageIndex == 0) {
                            list.clear();
                        }
                        if (data != null) {
                            int size = data.getDatas().size();
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(data.getDatas().get(i));
                                }
                            } else {
                                // An empty page shows the empty view only when nothing is loaded
                                // yet, so an empty later page keeps the earlier entries visible.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Any error empties the list and shows the empty view, even when earlier
                        // pages had loaded.
                        list.clear();
                        xloading.showEmpty();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 显示删除小勾
     *
     * @param isShow true 显示 false 不显示
     */
    public void showDeleteCheck(boolean isShow) {
        adapter.showDelete(isShow);
    }

    /**
     * 全部选中
     */
    public void setAllChecked(boolean isSelect) {
        // Cleared first so that repeated calls don't add an id twice; with isSelect false, every
        // flag and deleteList both end up cleared.
        deleteList.clear();
        for (BookCaseBean.DatasBean record : list) {
            record.setChecked(isSelect);
            if (isSelect) {
                deleteList.add(record.getId());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否全选了
     */
    public boolean isAllChecked() {
        // Only the counts are compared, so an empty list with nothing ticked gives true (0 equals
        // 0).
        if (deleteList.size() == list.size()) {
            return true;
        } else {
            return false;
        }
    }

    public List<String> getDeleteList() {
        return deleteList == null ? new ArrayList<>() : deleteList;
    }

    /**
     * 删除书籍成功
     */
    public void deleteBookSuccess() {
        // Going back to page zero makes the callback clear the list before refilling it;
        // deleteList is cleared as soon as the request is sent, before the response arrives.
        pageIndex = 0;
        getMyBookCase();
        deleteList.clear();
        adapter.notifyDataSetChanged();
    }

}
