/*
 * Shows a user's circle posts as a paged, timeline-style list and lets the user change a post's
 * visibility or delete it. initData reads the arguments, builds the adapter and requests page 1.
 * Pull-to-refresh resets pageIndex to 1 and load-more raises it before each getListData call, and
 * the response handler uses that page number to decide whether to replace or append to the shared
 * list. Each received entry gets an item type that ListAdapter.convert uses to show or hide the
 * date label and dot and to pick the colors of the dot and side line. The setting icon on a row
 * opens a dialog that either posts a visibility change or leads to a delete confirmation, which
 * removes the row locally and posts the delete.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.qqface.QDQQFaceView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.MyCircleBean;
import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.utils.RxTextUtils;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonHomeCircleFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private int category;
    /**
     * Sent as the userId field of every list request; a non-empty value also sets isOthers in
     * initData.
     */
    private String userId;
    /**
     * Bundle keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    private static final String ID = "ID";
    private static final String USERID = "USERID";

    /**
     * Keeps id and userId in the arguments Bundle rather than in fields, so initData can read them
     * back after the fragment has been created.
     */
    public static PersonHomeCircleFragment newInstance(int id, String userId) {
        Bundle args = new Bundle();
        args.putInt(ID, id);
        args.putString(USERID, userId);
        PersonHomeCircleFragment fragment = new PersonHomeCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    private ListAdapter adapter;
    /**
     * Backing list handed to the adapter. getListData fills it, and the click handlers and the
     * confirm dialog index into it by adapter position, so list indices and row positions have to
     * stay aligned.
     */
    private List<MyCircleBean.DatasBean.CircleListBean> list;
    private DialogUtil confrimDialog;
    private DialogUtil successDialog;
    /**
     * One-based page number sent with each request. onSuccess treats 1 as a refresh that clears
     * the list, and onError lowers it again after a failed load-more.
     */
    private int pageIndex = 1;
    private boolean isOthers = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the Bundle built by newInstance.
        category = getArguments().getInt(ID);
        userId = getArguments().getString(USERID);
        if (!TextUtils.isEmpty(userId)) {
            isOthers = true;
        }
        // Must run before getListData, because the response handler writes into list and notifies
        // adapter.
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The adapter holds this same list instance, so rows only change on screen once list is
        // modified and the adapter is notified.
        adapter = new ListAdapter(R.layout.fragment_person_home_circle_list_item, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The fragment itself receives both gestures, which reach onRefresh and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Reset before the request so that onSuccess sees page 1 and clears the old rows.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Raised before the request. For error codes other than 101 to 103, onError lowers it
        // again so the next load-more asks for the same page.
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the detail screen and passes the row's circleId under the key "id".
        Router.newIntent(context).putString("id", list.get(position).getCircleId()).to(CircleDetaileActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.setting_iv:
                // Only setting_iv is registered as a clickable child in convert, so this is the
                // only case that can arrive.
                final String circleId = list.get(position).getCircleId();
                circleSettingDialog(circleId, position);
                break;
        }
    }

    // 修改朋友圈权限
    private void changeCircleAuth(String circleId, int releaseType) {
        // The body carries the post id and the chosen releaseType, which the settings dialog sets
        // to 2 or 0.
        BaseJsonObject obj = new BaseJsonObject();
        try {
            obj.put("id", circleId);
            obj.put("releaseType", releaseType);// 0-对所有人可见; 2-仅好友可见;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "/api/circles/v1/pc-operate-myCirclePermission";
        HttpManager.post(url).upJson(obj.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int state = json.optInt("state");
                            // Only state 1 produces feedback. Other states give no message, and an
                            // unparsable body only prints a stack trace.
                            if (state == 1) {
                                PersonHomeCircleFragment.this.showToast("设置成功!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 删除圈子
    private void deleteCircleItem(String circleId) {
        BaseJsonObject obj = new BaseJsonObject();
        try {
            // The endpoint takes an array of ids, so the single id is wrapped in a one-element
            // array, giving a body like {"circleIds":["42"]}.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(circleId);
            obj.putOpt("circleIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "/api/circles/v1/admin-deleteCircle";
        HttpManager.post(url).upJson(obj.toString()).execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int state = json.optInt("state");
                            // The success dialog appears only for state 1. By then
                            // showConfirmDialog has already removed the row from the list,
                            // whatever the server answers.
                            if (state == 1) {
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 获取圈子列表数据
    private void getListData() {
        // Builds a body such as {"userId":"u1","pageIndex":2,"pageSize":10}. When userId is null,
        // JSONObject.put drops the key rather than storing a null.
        JSONObject publicObject = new JSONObject();
        try {
            publicObject.put("userId", userId);
            publicObject.put("pageIndex", pageIndex);
            // The page size is fixed at 10 per request.
            publicObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.d("request userId:" + publicObject.toString());
        String url = "/api/circles/v1/pc-get-myCircleList";
        HttpManager.post(url).upJson(publicObject.toString()).execute(MyCircleBean.class)
                .subscribe(new ProgressSubscriber<MyCircleBean>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // Codes 101, 102 and 103 end the refresh and load-more animations and show
                        // the empty view only if the list holds no rows. Other errors end the
                        // animations and step a raised page number back.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                break;
                            default:
                                onComplete();
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(MyCircleBean bean) {
                        // The list is cleared only when the page-1 response arrives, so the old
                        // rows stay visible while a refresh is in flight.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if (bean != null) {
                            // size counts the groups in the response, not the posts. A later page
                            // with no groups leaves the list and the adapter untouched.
                            final int size = bean.getDatas().size();
                            if (size > 0) {
                                xloading.showContent();
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                return;
                            }
                            // Flattens each group's posts into the single list, keeping the group
                            // order and the order of posts within each group.
                            List<MyCircleBean.DatasBean> listD = bean.getDatas();
                            for (int i = 0; i < size; i++) {
                                List<MyCircleBean.DatasBean.CircleListBean> listC = listD.get(i).getCircleList();
                                int sub = listC.size();
                                for (int j = 0; j < sub; j++) {
                                    MyCircleBean.DatasBean.CircleListBean cBean = listC.get(j);
                                    // Item types are assigned per response, so i restarts at 0 on
                                    // every page. Every entry of the first group of page 1 gets
                                    // type 0. In later groups the first entry gets type 1 and the
                                    // rest get type 2. For example, groups of sizes 2 and 3 give
                                    // types 0, 0, 1, 2, 2.
                                    if (i == 0 && pageIndex == 1) {
                                        cBean.setItemType(0);
                                    } else {
                                        if (j == 0) {
                                            cBean.setItemType(1);
                                        } else {
                                            cBean.setItemType(2);
                                        }
                                    }
                                    list.add(cBean);
                                }
                            }
                            // One full rebind after all appends, because item types and group
                            // boundaries can change for rows already shown.
                            adapter.notifyDataSetChanged();
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Binds one post row: the date label and timeline dot, the text, the location, and a cover
     * image chosen by post type.
     */
    public class ListAdapter extends BaseQuickAdapter<MyCircleBean.DatasBean.CircleListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<MyCircleBean.DatasBean.CircleListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCircleBean.DatasBean.CircleListBean item) {
            // Registers the settings icon so its taps reach onItemChildClick instead of the row
            // click.
            helper.addOnClickListener(R.id.setting_iv);
            TextView tv_date = (TextView) helper.getView(R.id.time_tv);
            try {
                // Today and yesterday show a word at 15sp. Any other date shows the day at double
                // size followed by the month and 月 at 12sp. For example, a post created on 5 March
                // reads "5" then "3月".
                boolean isToday = RxTimeUtils.IsToday(item.getCreateTime());
                boolean isYesterDay = RxTimeUtils.IsYesterday(item.getCreateTime());
                if (isToday) {

                    tv_date.setText("今天");
                    tv_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else if (isYesterDay) {
                    tv_date.setText("昨天");
                    tv_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    Calendar calCompare = RxTimeUtils.staring2Date(item.getCreateTime());
                    // Calendar.MONTH is zero-based
                    int month = calCompare.get(Calendar.MONTH) + 1;
                    int day = calCompare.get(Calendar.DAY_OF_MONTH);
                    RxTextUtils.getBuilder("", context)
                            .append(day + "").setProportion(2.0f)
                            .append(month + "月").into(tv_date);
                    tv_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Views are recycled, so the dot is made visible again before the switch, where types
            // 0 and 2 may hide it.
            helper.setVisible(R.id.today_dot, true);
            switch (item.getItemType()) {
                case 0:
                    // Within the first group of page 1, only the row at layout position 0 shows
                    // the date and dot. Later rows of that group hide both and so read as one
                    // block.
                    if (helper.getLayoutPosition() == 0) {
                        tv_date.setVisibility(View.VISIBLE);
                    } else {
                        tv_date.setVisibility(View.INVISIBLE);
                        helper.setVisible(R.id.today_dot, false);
                    }
                    break;
                case 1:
                    tv_date.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_date.setVisibility(View.INVISIBLE);
                    helper.setVisible(R.id.today_dot, false);
                    break;
            }
            // Type 0 rows use the theme color for the dot and the side line; all other types use
            // text_middle and the background color.
            if (item.getItemType() == 0) {
                helper.setTextColor(R.id.today_dot, mContext.getResources().getColor(R.color.theme_color));
                helper.setBackgroundColor(R.id.left_line, mContext.getResources().getColor(R.color.theme_color));
            } else {
                helper.setTextColor(R.id.today_dot, mContext.getResources().getColor(R.color.text_middle));
                helper.setBackgroundColor(R.id.left_line, mContext.getResources().getColor(R.color.background));
            }

            // The play icon starts hidden on every bind and only contentType 2 shows it again.
            helper.setVisible(R.id.video_play, false);
            QDQQFaceView tvTitle = (QDQQFaceView) helper.getView(R.id.title_tv);
            tvTitle.setText(item.getContent());
            helper.setText(R.id.location_tv, item.getAddress());
            View locationLayout = helper.getView(R.id.location_layout);
            // The same params object is changed on every bind. addRule with BELOW replaces the
            // earlier BELOW anchor, so a recycled row never keeps the anchor set for a different
            // post type.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationLayout.getLayoutParams();
            // A forwarded post shows no cover. Its text joins both posts, for example "nice
            // @Ann:hello". The early return skips the contentType switch.
            if (item.getCircleType() == 2) {
                // 转发
                helper.setVisible(R.id.cover_img_layout, false);
                helper.setVisible(R.id.img_num_tv, false);
                params.addRule(RelativeLayout.BELOW, R.id.title_tv);
                locationLayout.setLayoutParams(params);
                MyCircleBean.DatasBean.CircleListBean.ForwardContentBean forwardBean = item.getForwardContent();
                if (forwardBean != null) {
                    tvTitle.setText(item.getContent() + " @" + forwardBean.getPublisherNickName() + ":" + forwardBean.getContent());
                }
                return;
            }
            // contentType 0 is text only. Type 1 shows the first image and a count label, so three
            // urls give "共3张". Type 2 shows the first url as a video cover with the play icon.
            switch (item.getContentType()) {
                case 0:
                    helper.setVisible(R.id.cover_img_layout, false);
                    helper.setVisible(R.id.img_num_tv, false);
                    params.addRule(RelativeLayout.BELOW, R.id.title_tv);
                    locationLayout.setLayoutParams(params);
                    break;
                case 1:
                    helper.setVisible(R.id.cover_img_layout, true);
                    helper.setVisible(R.id.img_num_tv, true);
                    helper.setText(R.id.img_num_tv, "共" + (item.getImageOrVideoUrls() == null ? 0 : item.getImageOrVideoUrls().size()) + "张");
                    if (item.getImageOrVideoUrls() != null && item.getImageOrVideoUrls().size() > 0) {
                        GlideImageLoader.getInstance().displayImage(mContext, item.getImageOrVideoUrls().get(0), (ImageView) helper.getView(R.id.cover_img));
                    }
                    params.addRule(RelativeLayout.BELOW, R.id.cover_img_layout);
                    locationLayout.setLayoutParams(params);
                    break;
                case 2:
                    helper.setVisible(R.id.cover_img_layout, true);
                    helper.setVisible(R.id.video_play, true);
                    helper.setVisible(R.id.img_num_tv, false);
                    if (item.getImageOrVideoUrls() != null && item.getImageOrVideoUrls().size() > 0) {
                        GlideImageLoader.getInstance().displayImage(mContext, item.getImageOrVideoUrls().get(0), (ImageView) helper.getView(R.id.cover_img));
                    }
                    params.addRule(RelativeLayout.BELOW, R.id.cover_img_layout);
                    locationLayout.setLayoutParams(params);
                    break;
            }
        }
    }

    // 圈子删除确认框
    private void showConfirmDialog(final int position) {
        // A new dialog is built on every call and stored in confrimDialog, so its listeners
        // capture the position passed in now.
        confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                // The id is read before the row is removed. position was captured when the
                // settings dialog opened, so it assumes the list did not change in between.
                deleteCircleItem(list.get(position).getCircleId());
                //删除数据
                list.remove(position);
                adapter.notifyItemRemoved(position);
                // Rows after the removed one are rebound so their positions and item types are
                // refreshed. At this point list.size() no longer counts the removed row.
                if (position != list.size()) {
                    adapter.notifyItemRangeChanged(position, list.size() - position);
                }
            }
        });
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    // 圈子删除成功框
    private void showSuccessDialog() {
        // Shown only after the server reports state 1 for a delete.
        successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_delete_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    /**
     * 圈子的 开放所有人/ 仅好友可见/ 删除
     */
    private void circleSettingDialog(final String circleId, final int position) {
        // Stored in the same successDialog field that showSuccessDialog assigns, so the field
        // always refers to whichever of the two dialogs was built most recently.
        successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_circle_setting);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.setting_privacy_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // The privacy choice sends releaseType 2, and the open choice below sends 0.
                changeCircleAuth(circleId, 2);
            }
        });
        successDialog.setOnclickListener(R.id.setting_open_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                changeCircleAuth(circleId, 0);
            }
        });
        successDialog.setOnclickListener(R.id.setting_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // Deletion is not sent directly; it goes through the confirmation dialog, which
                // receives the row position.
                showConfirmDialog(position);
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on each resume rather than once at creation.
        fitsSystemWindows(false);
    }

    @Override
    public int getLayoutId() {
        // The fragment's layout, which must contain the xloading, recyclerview and contentLayout
        // views bound above.
        return R.layout.fragment_person_home_circle;
    }
}
