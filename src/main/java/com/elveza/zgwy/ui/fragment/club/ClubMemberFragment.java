/*
 * Lists the members of one club in a three-column grid and opens a member's personal home page on
 * tap. The members are fetched once by POSTing the club id as leagueId. initData reads the club
 * bean from the arguments, builds the grid and adapter around the shared list, and then calls
 * getDetails. The success callback appends the returned members to list and updates the joined
 * count; there is no paging or refresh. The inner ListAdapter binds each member's name and head
 * image.
 */
package com.elveza.zgwy.ui.fragment.club;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.ClubDetailsBean;
import com.elveza.zgwy.bean.TeacherBean;
import com.elveza.zgwy.ui.activity.user.PersonHomeActivity;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClubMemberFragment extends BaseListFragment {
    private static final String BEAN = "BEAN";
    @BindView(R.id.join_num_tv)
    TextView joinNumTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    private ClubDetailsBean clubDetails;
    private ListAdapter adapter;
    /**
     * Backing list for ListAdapter and the source onItemClick indexes by position.
     */
    private List<TeacherBean.DatasBean> list;

    public static ClubMemberFragment newInstance(ClubDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        ClubMemberFragment pageFragment = new ClubMemberFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_details_layout_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);
        initRecyclerView();
        getDetails();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.fragment_club_details_layout_menber_list_item, list);
        // Three members per row, with DividerItemDecoration drawing the separators.
        recyclerview.gridLayoutManager(context, 3);
        recyclerview.addItemDecoration(new DividerItemDecoration(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Passes the tapped member's id under "id" to PersonHomeActivity.
        Router.newIntent(context).putString("id", list.get(position).getId())
                .to(PersonHomeActivity.class).launch();
    }

    public void getDetails() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Only the club id is sent; a JSON failure is logged and the body goes out without it.
            jsonObject.put("leagueId", clubDetails.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-getLeagueMembers")
                .upJson(jsonObject.toString())
                .execute(TeacherBean.class)
                .subscribe(new ProgressSubscriber<TeacherBean>(context) {
                    @Override
                    public void onSuccess(TeacherBean teacherbean) {
                        if (teacherbean != null) {
                            // A null or empty member list is treated like a null response: the
                            // empty view appears only when nothing has been loaded yet.
                            if (teacherbean.getDatas() != null && teacherbean.getDatas().size() > 0) {
                                xloading.showContent();
                                int size = teacherbean.getDatas().size();
                                // The count shown is the size of this response, e.g. 12 members
                                // gives 已加入人数(12).
                                joinNumTv.setText("已加入人数(" + size + ")");
                                // Items are appended to whatever list already holds; getDetails
                                // runs once, from initData.
                                for (int i = 0; i < size; i++) {
                                    list.add(teacherbean.getDatas().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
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
                        // Any error shows the empty view, even if members are already on screen,
                        // and no toast is shown.
                        xloading.showEmpty();
                    }
                });
    }

    /**
     * Binds one member cell: the name goes into name_tv and the photo into img through
     * displayHeadImage.
     */
    public class ListAdapter extends BaseQuickAdapter<TeacherBean.DatasBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBean.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherBean.DatasBean item) {
            helper.setText(R.id.name_tv, item.getName());
            GlideImageLoader.getInstance().displayHeadImage(context, item.getPhoto(), (ImageView) helper.getView(R.id.img));
        }
    }
}
