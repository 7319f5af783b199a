/*
 * Shows the users who liked an item, with the item's id read from the "id" intent extra. initData
 * sets the title, builds the list and adapter, and sends one request. Each returned liker is added
 * to the shared list, and the adapter is told to redraw. Tapping a row opens PersonHomeActivity
 * with that liker's id.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.LikeBean;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 点赞详情
 */

public class LikeListActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Id of the item whose likers are listed, sent as "id" in the request.
     */
    private String id;
    private List<LikeBean.ListBean> list;
    private ListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_like_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("点赞详情");
        id = getIntent().getStringExtra("id");
        list = new ArrayList<>();

        initRecyclerView();

        getListRequest();
    }

    private void initRecyclerView() {
        adapter = new ListAdapter(R.layout.activity_like_list_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // The activity itself takes item clicks; onItemClick below overrides the BaseActivity
        // handler.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        super.onItemClick(adapter, view, i);
        // Position i indexes list directly, which works because the adapter was built on this same
        // list.
        Router.newIntent(activity).putString("id", list.get(i).getId()).to(PersonHomeActivity.class).launch();
    }

    public void getListRequest() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
            // The request is sent once with no paging, so everything returned is shown together.
            json.put("count", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/pcOrApp-getHeadPicOfLiker").upJson(json.toString())
                .execute(LikeBean.class).subscribe(new ProgressSubscriber<LikeBean>(activity) {
            @Override
            public void onSuccess(LikeBean likeBean) {
                // A null reply, a null list or an empty list leaves the screen unchanged, with no
                // empty view.
                if (likeBean != null) {
                    List<LikeBean.ListBean> data = likeBean.getList();
                    if (data != null) {
                        int size = data.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                // Rows are added, not replaced, so a second call would add its
                                // rows after the first ones.
                                list.add(data.get(i));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    /**
     * Binds each liker row to a user name and a head image, which is loaded through
     * GlideImageLoader.
     */
    public class ListAdapter extends BaseQuickAdapter<LikeBean.ListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<LikeBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LikeBean.ListBean item) {
            helper.setText(R.id.name_tv, item.getUserName());
            GlideImageLoader.getInstance().displayHeadImage(mContext, item.getHeadPic(), (ImageView) helper.getView(R.id.head_img));
        }
    }
}
