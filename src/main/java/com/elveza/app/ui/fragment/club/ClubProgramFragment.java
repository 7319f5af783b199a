/*
 * Shows the programs that belong to one club: the club bean passed to newInstance is read back in
 * initData, its id is posted to the server, and the returned items are appended to the list the
 * adapter shows, with the total written to the count text. Each row has a collect check box whose
 * state the adapter keeps per layout position in a SparseBooleanArray. A tap on the box goes
 * through onItemChildClick, which posts the collect request. On success it calls setSelect, so
 * that the next convert call reads the toggled state; on failure it restores the box from that
 * same array.
 */
package com.elveza.app.ui.fragment.club;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.app.bean.ClubListBean;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.commonlib.utils.CommentRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClubProgramFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String BEAN = "BEAN";

    @BindView(R.id.program_num_tv)
    TextView programNumTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    /**
     * Backing list handed to the adapter in initRecyclerView; rows are only appended by
     * getListRequst, and both click handlers index it by adapter position.
     */
    private List<ClubListBean.club> list;
    private ClubDetailsBean clubDetails;
    private ListAdapter adapter;

    public static ClubProgramFragment newInstance(ClubDetailsBean clubDetails) {

        Bundle args = new Bundle();
        args.putSerializable(BEAN, clubDetails);
        ClubProgramFragment pageFragment = new ClubProgramFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_details_layout_program;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments come from newInstance, and clubDetails has to be set here before
        // getListRequst reads its id.
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);
        initRecyclerView();
        getListRequst();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.fragment_club_details_program_list_item, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Row indexes match list because the adapter was built on this same list object.
        Router.newIntent(context).putString("id", list.get(position).getId()).to(CultureDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The box is reset at once; the adapter redraws the row after the server confirms, and a
        // failed request puts the stored state back on the box.
        CheckBox collect = (CheckBox) view;
        // The cast relies on the collect box being the only child view registered for clicks, as
        // convert does with addOnClickListener.
        collect.setChecked(false);
        switch (view.getId()) {
            case R.id.collect_cbx:
                if (TokenManager.getInstance().isLogin()) {
                    // The position is captured at tap time, so the callback acts on that index
                    // whenever the result arrives.
                    CommentRequest.postCollect(context, list.get(position).getId(), 22, list.get(position).getTitle(), list.get(position).getAddress(), list.get(position).getCollectionCount(), list.get(position).getCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                // setSelect flips the stored state and rebinds the row, so the box
                                // and its count come from collectArray rather than from this view.
                                adapter.setSelect(position);
                            } else {
                                collect.setChecked(adapter.isItemChecked(position));
                                showToast("收藏失败");
                            }

                        }
                    });

                } else {
                    // No request is sent, and the box keeps its reset state until the row is bound
                    // again.
                    showNoLogin();
                }
                break;

        }
    }

    /**
     * Binds program rows and keeps the collect state per position; the shown count is adjusted
     * against the server flag, e.g. a count of 5 with isCollect 0 and a checked box shows 6, while
     * isCollect 1 with an unchecked box shows 4.
     */
    public class ListAdapter extends BaseQuickAdapter<ClubListBean.club, BaseViewHolder> {

        /**
         * One-shot flag set by setSelect and cleared by the next convert call, which then takes
         * the box state only from collectArray.
         */
        private boolean isCollectMode = false;
        /**
         * Checked state keyed by layout position; a key that was never stored reads as false
         * through get.
         */
        SparseBooleanArray collectArray = new SparseBooleanArray();

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<ClubListBean.club> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClubListBean.club item) {
            // Routes taps on the box to onItemChildClick.
            helper.addOnClickListener(R.id.collect_cbx);
            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.location_tv, "地址：" + item.getAddress());
            helper.setText(R.id.collect_cbx, item.getCollectionCount() + "");
            helper.setText(R.id.duration_tv, item.getDuration() + "分钟");

            String count = "派送" + item.getSuccessCount() + "次";
            // The arguments are where the number starts after the two-character prefix and its
            // digit count, e.g. "派送12次" gives 2 and 2.
            StringUtils.setText((TextView) helper.getView(R.id.label_tv), count, 2, count.length() - 3);

            GlideImageLoader.getInstance().displayImage(context, item.getCover(), (ImageView) helper.getView(R.id.cover_img));

            CheckBox collect = helper.getView(R.id.collect_cbx);

            // Normal binds reuse the state stored for the position, else take the server's
            // isCollect flag and record it per position.
            if (!isCollectMode) {
                if (collectArray.indexOfKey(helper.getLayoutPosition()) >= 0) {
                    collect.setChecked(isItemChecked(helper.getLayoutPosition()));
                } else if (item.getIsCollect() == 0) {
                    collect.setChecked(false);
                    collectArray.put(helper.getLayoutPosition(), false);
                } else {
                    collect.setChecked(true);
                    collectArray.put(helper.getLayoutPosition(), true);
                }
            } else {
                // Clearing the flag here sends later binds back through the normal path.
                isCollectMode = false;
                if (isItemChecked(helper.getLayoutPosition())) {
                    collect.setChecked(true);
                } else {
                    collect.setChecked(false);
                }
            }
            // No request result updates the list item itself, so the server count moves by one
            // when the box differs from the server's isCollect flag.
            collect.setText((item.getCollectionCount() + (collect.isChecked() ? 1 : 0) - (item.getIsCollect() == 0 ? 0 : 1)) + "");
        }

        private void setItemChecked(int position, boolean ischecked) {
            collectArray.put(position, ischecked);
        }

        private boolean isItemChecked(int position) {
            // Returns false for positions never stored, so setSelect on such a position stores
            // true.
            return collectArray.get(position);
        }

        /**
         * 设置选择按钮状态切换
         *
         * @param selectIndex
         */
        public void setSelect(int selectIndex) {
            // Marks the coming rebind of this row as a collect update, which reads only
            // collectArray.
            isCollectMode = true;
            if (isItemChecked(selectIndex)) {
                setItemChecked(selectIndex, false);
            } else {
                setItemChecked(selectIndex, true);
            }
            notifyItemChanged(selectIndex);
        }

    }

    /**
     * Posts the club id as JSON and appends the returned programs; the list is never cleared, so
     * each call adds its results to those already shown.
     */
    public void getListRequst() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", clubDetails.getId());
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent.
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-getCulBrandByLeague")
                .upJson(jsonObject.toString())
                .execute(ClubListBean.class).subscribe(new ProgressSubscriber<ClubListBean>(context) {
            @Override
            public void onSuccess(ClubListBean bean) {
                if (bean != null) {
                    int size = bean.datas.size();
                    // The count shows the size of this response, e.g. 3 items gives 节目个数(3).
                    programNumTv.setText("节目个数("+size+")");
                    if (size > 0) {
                        list.addAll(bean.datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (list.size() == 0) {
                        }
                    }
                } else {
                    if (list.size() == 0) {
                    }
                }
            }
        });
    }

}
