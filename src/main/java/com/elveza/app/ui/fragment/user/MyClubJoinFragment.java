/*
 * Shows the club applications returned by the server in a two-column list and lets the user act on
 * each row. The int given to newInstance selects the state value sent with the list request (1 for
 * page 1, otherwise 104) and also which confirmation dialog the cancel-apply button opens.
 * ListAdapter labels each row's buttons from the item's state, and onItemChildClick picks the
 * action by reading the tapped button's text, so the labels set in convert and the strings matched
 * there must stay identical. Pull-to-refresh, onResume and every successful change all reload the
 * whole list through getListData.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.RxActivityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.MyClubBean;
import com.elveza.app.ui.activity.club.ClubDetailsActivity;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.app.ui.activity.club.QuitClubActivity;
import com.elveza.app.ui.activity.user.MyClubActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter's item clicks and child clicks and the refresh layout's callbacks are all routed to
 * this fragment.
 */
public class MyClubJoinFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * Bundle key under which newInstance stores the page number that initData reads back.
     */
    private static final String PAGE = "PAGE";


    /**
     * Every caller sets this to 1 before getListData, which then replaces the list rather than
     * appending to it.
     */
    private int pageIndex = 1;

    /**
     * Selects the list filter and the cancel flow; stays 1 until initData reads the argument.
     */
    private int page = 1;

    /**
     * Use this factory instead of the constructor so the page is kept in the arguments Bundle,
     * which survives fragment recreation.
     */
    public static MyClubJoinFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        MyClubJoinFragment fragment = new MyClubJoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Backing list shared with the adapter; getListData changes it in place and then notifies, so
     * it must not be replaced after initRecyclerView.
     */
    private ArrayList<MyClubBean> list;
    private ListAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is null when the fragment was built without newInstance, so this line
        // depends on the factory.
        page = getArguments().getInt(PAGE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.fragment_my_club_join_list_item, list);
        // Two cards per row.
        recyclerview.gridLayoutManager(context, 2);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new DividerGradeItemDecoration(context));
        contentLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens club details for the row's league id with isOrder set to true; the re-apply path
        // below opens the same screen without that flag.
        Router.newIntent(context).putString("id", list.get(position).getLeagueId())
                .putBoolean("isOrder", true)
                .to(ClubDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter and indexes the same list it renders.
        MyClubBean bean = list.get(position);
        if (bean == null) {
            return;
        }
        // The cast holds only because all three registered ids are text views. The label drives
        // the action: for example, a state-107 row shows "退团" on quit_club_btn and goes to
        // QuitClubActivity, while a state-101 row shows "删除" there and calls deleteRequest.
        TextView tv = (TextView) view;
        String text = tv.getText().toString();
        switch (view.getId()) {
            case R.id.cancel_apply_btn:
                //取消申请
                if (page == 1) {
                    // On page 1 this withdraws the application through cancelRequest (state 3); on
                    // any other page it cancels a pending exit through cancelRetreatRequest. The
                    // row's id is passed for both parameters.
                    showConfirmDialog(bean.getTitle(), bean.getId(), bean.getId());
                } else {
                    showCancelConfirmDialog(bean.getTitle(), bean.getId(), bean.getId());
                }
                break;
            case R.id.cancel_btn:
                //取消/重新申请
                switch (text) {
                    // Matches the label that convert sets for state 107.
                    case "取消":
                        showCancelConfirmDialog(bean.getTitle(), bean.getId(), bean.getId());
                        break;
                    // Matches the label that convert sets for state 101.
                    case "重新申请":
                        //重新申请
                        Router.newIntent(context).putString("id", bean.getLeagueId())
                                .to(ClubDetailsActivity.class).launch();
                        break;
                }
                break;
            case R.id.quit_club_btn:
            {
                //删除/退团
                switch (text){
                    case "退团":
                        Router.newIntent(context).putString("orderId",bean.getId())
                                .to(QuitClubActivity.class).launch();
                        break;
                    case "删除":
                        //驳回删除接口
                        deleteRequest(bean.getId());
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Reset before reloading so the response replaces the rows instead of being added after
        // them.
        pageIndex = 1;
        getListData();
    }

    private void getListData() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            // Example: newInstance(1) sends {"state":1}, and newInstance(2) sends {"state":104}.
            if (page == 1) {
                baseJsonObject.put("state", 1);
            } else {
                baseJsonObject.put("state", 104);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-getLeagueApplyByUser")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(s);
                            // Rows are read from the "objects" array, and Gson maps each element's
                            // JSON text to a MyClubBean.
                            JSONArray jsonArray = jsonObject.optJSONArray("objects");
                            if (jsonArray != null) {
                                // The list is cleared and the refresh animation ended only on this
                                // path. When "objects" is absent, only the empty view is switched
                                // on and the current rows are left as they are.
                                if (pageIndex == 1) {
                                    list.clear();
                                    contentLayout.finishRefresh();
                                }
                                // An empty array after clearing leaves an empty list plus the
                                // empty view; notifyDataSetChanged still runs, so the old rows
                                // disappear.
                                if (jsonArray.length() > 0) {
                                    xloading.showContent();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = (JSONObject) jsonArray.opt(i);
                                        final MyClubBean clubBean = gson.fromJson(data.toString(), MyClubBean.class);
                                        list.add(clubBean);
                                    }
                                } else {
                                    xloading.showEmpty();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                xloading.showEmpty();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the refresh animation always stops, and the empty view
                        // replaces the content only if nothing was loaded earlier, so earlier rows
                        // stay visible after a failed reload.
                        contentLayout.finishRefresh();
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }

    /**
     * 取消申请发送请求方法
     * 请求接口:/api/leagues/v1/PcOrApp-updateLeagueApplyState
     * id 报名订单id
     * state 状态3
     */

    private void cancelRequest(String id) {
        // The body is {"id": id, "state": 3}. A response whose "state" is 1 opens the success
        // dialog; any other value is ignored without feedback.
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id", id);
            baseJsonObject.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/PcOrApp-updateLeagueApplyState")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.optInt("state");
                            if (state == 1) {
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 取消退团方法
     * 请求接口:/api/unsubscribes/v1/PcOrApp-cancelUnsubscribe
     * objectId 报名订单id
     * type 类型14
     */

    private void cancelRetreatRequest(String id, String objectId) {
        // The body is {"objectId": objectId, "type": 14}. Success is handled as in cancelRequest:
        // "state" 1 opens the success dialog.
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("objectId", objectId);
            baseJsonObject.put("type", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/unsubscribes/v1/PcOrApp-cancelUnsubscribe")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.optInt("state");
                            if (state == 1) {
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 删除申请
     * api/leagues/v1/pcOrApp-deleteLeagueApply
     */

    private void deleteRequest(String id) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            // The server takes an array of order ids, so the single id is wrapped: id "A1" gives
            // {"orderIds":["A1"]}.
            JSONArray jsonArray=new JSONArray();
            jsonArray.put(id);
            baseJsonObject.put("orderIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-deleteLeagueApply")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.optInt("state");
                            // On success a toast is shown and the list is reloaded from the first
                            // page, so the deleted row disappears.
                            if (state == 1) {
                                showToast("删除成功");
                                pageIndex = 1;
                                getListData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Kept as a field so the anonymous listeners in showConfirmDialog can close it;
     * showCancelConfirmDialog uses its own final local instead.
     */
    private DialogUtil confrimDialog;

    /**
     * 取消提醒框
     */

    private void showConfirmDialog(String title, final String id, String objectId) {
        // A new dialog is built on each call, and the field then points to the newest one, which
        // is the one the listeners close.
        confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_club_cancel_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        // The confirm button closes the dialog before sending cancelRequest; close and back only
        // dismiss it.
        confrimDialog.setText(R.id.msg_tv, "确定" + "取消加入" + "“" + title + "”");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                cancelRequest(id);
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    /**
     * Same layout and buttons as showConfirmDialog, but confirm sends cancelRetreatRequest and the
     * message reads "确定取消退出“title”".
     */
    private void showCancelConfirmDialog(String title, final String id, final String objectId) {
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_club_cancel_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "确定" + "取消" + "退出" + "“" + title + "”");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                cancelRetreatRequest(id, objectId);
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    /**
     * Shared with the listeners in showSuccessDialog, in the same way as confrimDialog.
     */
    private DialogUtil successDialog;

    /**
     * 取消成功提示框
     */

    private void showSuccessDialog() {
        successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_club_cancel_success);
        // The back view is hidden, so normally only confirm and close can be reached; confirm
        // reloads the list, while close just dismisses.
        successDialog.getView(R.id.back).setVisibility(View.GONE);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                pageIndex = 1;
                getListData();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        // Back leaves this screen: it opens ClubListActivity and finishes MyClubActivity.
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(context).to(ClubListActivity.class).launch();
                RxActivityUtils.finishActivity(MyClubActivity.class);
            }
        });
        successDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including the first time it is shown, since
        // initData loads nothing; changes made on screens such as QuitClubActivity appear on
        // return.
        pageIndex = 1;
        getListData();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the recyclerview, xloading and contentLayout ids bound above.
        return R.layout.fragment_production_list;
    }

    /**
     * Binds one application row and registers the three buttons whose clicks reach
     * onItemChildClick.
     */
    public class ListAdapter extends BaseQuickAdapter<MyClubBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<MyClubBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyClubBean item) {
            helper.addOnClickListener(R.id.cancel_apply_btn);
            helper.addOnClickListener(R.id.cancel_btn);
            helper.addOnClickListener(R.id.quit_club_btn);
            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.establish_time, "成立时间：" + item.getEstablishTime());
            helper.setText(R.id.submit_time, "提交时间：" + item.getStrCreaTime());

            // The state decides labels and visibility. 101 shows "驳回" with "删除" and "重新申请"; 107
            // shows "退团失败" with "取消" and "退团"; 104 hides the label and error layout and shows the
            // cancel-apply button. Any other state touches none of these views, so a recycled row
            // keeps what the previous item set.
            switch (item.getState()) {
                case 101:
                    helper.setText(R.id.label_tv, "驳回");
                    helper.setText(R.id.quit_club_btn, "删除");
                    helper.setText(R.id.cancel_btn, "重新申请");
                    helper.setVisible(R.id.label_tv, true);
                    helper.setVisible(R.id.error_layout, true);
                    helper.setVisible(R.id.cancel_apply_btn, false);
                    break;
                case 104:
                    helper.setVisible(R.id.label_tv, false);
                    helper.setVisible(R.id.error_layout, false);
                    helper.setVisible(R.id.cancel_apply_btn, true);
                    break;
                case 107:
                    helper.setText(R.id.label_tv, "退团失败");
                    helper.setVisible(R.id.label_tv, true);
                    helper.setText(R.id.cancel_btn, "取消");
                    helper.setText(R.id.quit_club_btn, "退团");
                    helper.setVisible(R.id.error_layout, true);
                    helper.setVisible(R.id.cancel_apply_btn, false);
                    break;
            }

            // The same cover URL feeds both the dimmed background and the round head image.
            GlideImageLoader.getInstance().displayDimImage(context, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            GlideImageLoader.getInstance().displayRoundImage(context, item.getCover(), (ImageView) helper.getView(R.id.head_img));
        }
    }

}
