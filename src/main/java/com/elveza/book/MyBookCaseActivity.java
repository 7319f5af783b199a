package com.elveza.book;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.book.adapter.BookCaseItem1Adapter;
import com.elveza.book.bean.BookListBean;
import com.elveza.book.fragment.BookCasePageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bookshelf screen. A recent-books list sits above two tab pages: page 0 is notReadFragment, page
 * 1 is readFragment. Manage mode adds per-book checkboxes and a shared check-all/delete bar.
 */
public class MyBookCaseActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, BookCasePageFragment.OnCheckAllListener{
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    @BindView(R2.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R2.id.check_all_cbx)
    CheckBox checkAllBox;
    @BindView(R2.id.delete_btn)
    Button deleteBtn;
    private LinkedList<DelegateAdapter.Adapter> adapters;
    private BookCaseItem1Adapter item1Adapter;
    private List<BookListBean.DatasBean> bookList;
    private BookCasePageFragment notReadFragment,readFragment;
    private List<String> deleteList;

    /*点击更多时关闭当前页面*/
    private MyItemClickListener MoreClickListener = new MyItemClickListener(){
        @Override
        public void onItemClick(View view, int m) {
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_book_case;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("书城");
        // The button's own text is the mode state. Only the exact label "管理" (after trim) enters
        // manage mode; any other text leaves it. The labels set in both branches must match this
        // comparison.
        toolbar.addRightTextButton("管理", 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button)v;
                if (button.getText().toString().trim().equals("管理")){
                    switchMBtn(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                    button.setText("取消");
                } else {
                    switchMBtn(false);
                    button.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
        // bookList must exist before initVlayout hands it to item1Adapter. getReadRecord fills
        // this same list and then notifies the adapter.
        bookList = new ArrayList<>();
        deleteList = new ArrayList<>();
        // This order matters: the adapter exists before the request can complete, and the
        // fragments exist before any tab, page or click callback reaches them.
        initVlayout();
        getReadRecord();
        initTabFragment();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        refreshLayout.finishLoadMore();
    }

    @OnClick({R2.id.check_all_cbx, R2.id.delete_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.check_all_cbx) {
            CheckBox checkBox = (CheckBox) view;
            // Page 0 maps to notReadFragment and every other index maps to readFragment. The same
            // mapping is used in switchMBtn.
            if (viewPager.getCurrentItem() == 0){
                notReadFragment.setAllChecked(checkBox.isChecked());
            } else {
                readFragment.setAllChecked(checkBox.isChecked());
            }
        } else if (id == R.id.delete_btn) {
            // If the current page is neither 0 nor 1, the list stays empty and the toast below is
            // shown.
            List<String> list = new ArrayList<>();
            int position = viewPager.getCurrentItem();
            if (position == 0){
                list = notReadFragment.getDeleteList();
            } else if (position == 1){
                list = readFragment.getDeleteList();
            }
            // With nothing selected, only a toast appears and no request is sent.
            if (list.size() <= 0) {
                showToast("请选择要删除的书籍");
                return;
            }
            deleteList.addAll(list);
            DeleteBook();
        }
    }

    private void initVlayout() {
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        // Caps recycled views of item type 0 at 10.
        pool.setMaxRecycledViews(0, 10);
        DelegateAdapter adapter = new DelegateAdapter(manager, false);
        recyclerView.setAdapter(adapter);

        adapters = new LinkedList<>();
        item1Adapter = new BookCaseItem1Adapter(activity,bookList,MoreClickListener);
        adapters.add(item1Adapter);
        adapter.addAdapters(adapters);
        // Pull-to-refresh only ends the refresh animation (see onRefresh). Nothing is reloaded.
        refreshLayout.setOnRefreshListener(this);
    }

    private void switchMBtn(boolean isManage){
        if (viewPager.getCurrentItem() == 0){
            notReadFragment.showDeleteCheck(isManage);
        } else {
            readFragment.showDeleteCheck(isManage);
        }
    }

    /**
     * Requests the first page of up to 10 books. Results are appended, not replaced, so calling
     * this twice shows each book twice.
     */
    public void getReadRecord() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("orderBy", 13);
            baseJsonObject.put("pageIndex", 1);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/bookinfo/v1/pcOrApp-frontBookInfoList").upJson(baseJsonObject.toString());
        postRequest.execute(BookListBean.class).subscribe(new ProgressSubscriber<BookListBean>(activity, false) {
            @Override
            public void onSuccess(BookListBean s) {
                if (s != null) {
                    int size = s.getDatas().size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            bookList.add(s.getDatas().get(i));
                        }
                        item1Adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    private void initTabFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("未阅读完");
        titles.add("已阅读完");
        List<Fragment> fragments = new ArrayList<>();
        int size = titles.size();
        // Fragments are added in the same order as titles, so page 0 is notReadFragment and page 1
        // is readFragment everywhere else in this class.
        notReadFragment = BookCasePageFragment.newInstance(3);
        readFragment = BookCasePageFragment.newInstance(1);
        notReadFragment.setOnCheckAllListener(this);
        readFragment.setOnCheckAllListener(this);
        fragments.add(notReadFragment);
        fragments.add(readFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        for (int i = 0; i < size; i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(12));
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * Posts every id in deleteList as a JSON array under "ids". Success is a "state" of 1; any
     * other value shows the server's "msg". A response that isn't JSON is only printed, with no
     * toast.
     */
    public void DeleteBook() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < deleteList.size(); i++) {
                jsonArray.put(deleteList.get(i));
            }
            baseJsonObject.putOpt("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/bookinfo/v1/pcOrApp-delBookcase").upJson(baseJsonObject.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    int res = obj.optInt("state");
                    if (res == 1) {
                        showToast("删除成功");
                        deleteBookSuccess();
                    } else {
                        String msg = obj.optString("msg");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /*删除成功后，通知当前页的列表*/
    private void deleteBookSuccess(){
        // Uses the page that is visible when the response arrives.
        int item = viewPager.getCurrentItem();
        if (item == 0){
            notReadFragment.deleteBookSuccess();
        } else if (item == 1){
            readFragment.deleteBookSuccess();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * One check-all box serves both pages. In manage mode, switching pages shows the checkboxes on
     * the new page and sets the box to that page's all-checked state.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0){
            if (bottomLayout.getVisibility() == View.VISIBLE){
                notReadFragment.showDeleteCheck(true);
                if (notReadFragment.isAllChecked()){
                    checkAllBox.setChecked(true);
                } else {
                    checkAllBox.setChecked(false);
                }
            }
        } else if (position == 1){
            if (bottomLayout.getVisibility() == View.VISIBLE){
                readFragment.showDeleteCheck(true);
                if (readFragment.isAllChecked()){
                    checkAllBox.setChecked(true);
                } else {
                    checkAllBox.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * type is ignored, so the box shows whatever the most recent report from either fragment said.
     */
    @Override
    public void onCheckAll(int type, boolean isChecked) {
        checkAllBox.setChecked(isChecked);
    }
}
