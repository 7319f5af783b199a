/*
 * Lists the members of one club in a six-column grid of name and avatar cells. initData reads the
 * club bean from the arguments, sets up the grid over the list field, and calls getDetails.
 * getDetails posts the club id as leagueId and appends every returned member to that list. The
 * header count is the size of the returned list. A null or empty reply, or any request error,
 * shows the empty state.
 */
package com.elveza.app.ui.fragment.club;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.app.bean.TeacherBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClubMemberFragment extends BaseListFragment {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.join_num_tv)
    TextView joinNumTv;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private List<TeacherBean.DatasBean> list;
    private ListAdapter adapter;

    private static final String BEAN = "BEAN";
    private ClubDetailsBean clubDetails;

    public static ClubMemberFragment newInstance(ClubDetailsBean clubDetails) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, clubDetails);
        ClubMemberFragment fragment = new ClubMemberFragment();
        fragment.setArguments(args);
        return fragment;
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
        // The adapter binds over this same list, so appending to list and notifying is enough to
        // show new members.
        adapter = new ListAdapter(R.layout.fragment_club_details_layout_menber_list_item, list);
        // Six cells per row.
        recyclerview.gridLayoutManager(context, 6);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    public void getDetails() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A JSONException is only printed, and the request is still sent.
            jsonObject.put("leagueId", clubDetails.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/leagues/v1/pcOrApp-getLeagueMembers")
                .upJson(jsonObject.toString())
                .execute(TeacherBean.class)
                .subscribe(new ProgressSubscriber<TeacherBean>(context) {
                    @Override
                    public void onSuccess(TeacherBean teacherBean) {
                        if (teacherBean != null) {
                            // Members are appended without clearing, so each member appears once
                            // only while getDetails runs once per view, as initData calls it.
                            if (teacherBean.getDatas() != null && teacherBean.getDatas().size() > 0) {
                                xloading.showContent();
                                int size = teacherBean.getDatas().size();
                                // The count is the size of this reply alone; for example, 12
                                // returned members gives 12, whatever the list held before.
                                joinNumTv.setText("已加入人数(" + size + ")");
                                for (int i = 0; i < size; i++) {
                                    list.add(teacherBean.getDatas().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // The empty state is shown only when no members were listed
                                // before.
                                if(list.size() == 0){
                                    xloading.showEmpty();
                                }
                            }
                        }else {
                            if(list.size() == 0){
                                xloading.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Any request error shows the empty state, even if members are already
                        // listed.
                        xloading.showEmpty();
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }

    /**
     * Binds each member's name and avatar into a grid cell; displayHeadImage loads the member's
     * photo value into the cell's image view.
     */
    public class ListAdapter extends BaseQuickAdapter<TeacherBean.DatasBean, BaseViewHolder> {
        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBean.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TeacherBean.DatasBean item) {
            holder.setText(R.id.name_tv, item.getName());
            GlideImageLoader.getInstance().displayHeadImage(context,item.getPhoto(), (ImageView) holder.getView(R.id.img));
        }
    }
}
