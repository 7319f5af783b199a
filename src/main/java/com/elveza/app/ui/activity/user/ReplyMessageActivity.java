/*
 * Shows a vertical list of replies addressed to the user. initData sets the title and builds the
 * list. The rows are five identical entries made locally with no request. The row adapter only
 * loads one fixed remote image into each row's round head view.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.CourseBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReplyMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    private ListAdapter adapter;
    private List<CourseBean> list;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("回复我的");

        initRecyclerView();

    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // Each pass adds a new CourseBean with the same title and time, so the list holds exactly
        // five equal rows.
        for (int i = 0; i < 5; i++) {
            CourseBean courseBean = new CourseBean();
            courseBean.title = "\u66f2\u4e50\u534e\u4ead\u620f\u66f2\u793e";
            courseBean.time = "2018.1.11";
            list.add(courseBean);
        }

        // Rows are inflated from the item layout, and the list is handed over at construction.
        adapter = new ListAdapter(R.layout.activity_reply_message_item, list);

        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_message;
    }

    /**
     * The class is inner and non-static, so convert can use the enclosing activity as the image
     * loader's context.
     */
    public class ListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {


        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<CourseBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseBean item) {
            // The item's title and time are not bound here. Every row gets the same image in
            // head_img, loaded as a round image.
            GlideImageLoader.getInstance().displayRoundImage(activity,

                    "http://d.hiphotos.baidu.com/image/pic/item/377adab44aed2e73588587e68e01a18b86d6fa88.jpg",
                    (ImageView) helper.getView(R.id.head_img));

        }
    }

}
