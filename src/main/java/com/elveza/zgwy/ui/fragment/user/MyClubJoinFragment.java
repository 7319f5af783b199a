/*
 * Shows the current user's club applications in a two-column list loaded by one POST, whose
 * "state" filter is 1 when the fragment's page argument is 1 and 104 otherwise. Each row's buttons
 * are registered in the adapter's convert and handled in onItemChildClick, which chooses an action
 * by view id and by the text convert put on the button. An action either opens a confirm dialog,
 * opens another activity, or sends a delete request. Confirmed cancel requests show a success
 * dialog when the server answers with state 1, and that dialog can reload the list; a successful
 * delete reloads it directly. The list field is shared by the adapter and the click handlers, so
 * adapter positions index it directly.
 */
package com.elveza.zgwy.ui.fragment.user;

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
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MyClubBean;
import com.elveza.zgwy.ui.activity.club.ClubDetailsActivity;
import com.elveza.zgwy.ui.activity.club.ClubListActivity;
import com.elveza.zgwy.ui.activity.club.QuitClubActivity;
import com.elveza.zgwy.ui.activity.user.MyClubActivity;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own child-click listener; item clicks and refresh arrive through overrides of
 * BaseListFragment callbacks, which initRecyclerView wires to this fragment.
 */
public class MyClubJoinFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * Bundle key that newInstance writes and initData reads back.
     */
    private static final String PAGE = "PAGE";
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter only
     * shows changes after notifyDataSetChanged.
     */
    private ArrayList<MyClubBean> list;
    /**
     * Set to 1 before every reload; getListData clears the list only when it is 1, so a load with
     * any other value would append rows.
     */
    private int pageIndex = 1;
    /**
     * Chooses both the request filter and the cancel-apply dialog: 1 gives state 1 and
     * showConfirmDialog, any other value gives state 104 and showCancelConfirmDialog.
     */
    private int page = 1;
    private ListAdapter adapter;
    /**
     * Held in a field so the listeners created in showConfirmDialog can close it;
     * showCancelConfirmDialog uses its own local instead.
     */
    private DialogUtil confrimDialog;
    /**
     * Replaced by a new dialog on each successful cancel, and read by its own listeners to close
     * it.
     */
    private DialogUtil successDialog;

    /**
     * Passing page through the arguments bundle lets it survive fragment recreation, unlike a
     * constructor argument.
     */
    public static MyClubJoinFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        MyClubJoinFragment pageFragment = new MyClubJoinFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments is null unless the fragment was built by newInstance or given arguments
        // some other way, and then this line throws.
        page = getArguments().getInt(PAGE);
        initRecyclerView();
        getListData();
    }


    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.fragment_my_club_join_list_item, list);
        // Two columns per row.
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
        // Opens the club details for the row's league id with isOrder set to true.
        Router.newIntent(context)
                .putString("id", list.get(position).getLeagueId())
                .putBoolean("isOrder", true)
                .to(ClubDetailsActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Every child id registered in convert must be a TextView, or this cast fails; the text is
        // read because the same button means different actions depending on the row's state.
        final String text = ((TextView) view).getText().toString();
        switch (view.getId()) {
            case R.id.cancel_apply_btn://取消申请
                if (page == 1) {
                    // The row id is passed as both id and objectId.
                    showConfirmDialog(list.get(position).getTitle(), list.get(position).getId(), list.get(position).getId());
                } else {
                    showCancelConfirmDialog(list.get(position).getTitle(), list.get(position).getId(), list.get(position).getId());
                }
                break;

            case R.id.quit_club_btn://退团或删除
                // Matches the label set in convert: rows with state 101 show "删除" and rows with
                // state 107 show "退团"; any other text does nothing.
                switch (text) {
                    case "退团":
                        Router.newIntent(context)
                                .putString("orderId", list.get(position).getId())
                                .to(QuitClubActivity.class)
                                .launch();
                        break;
                    case "删除":
                        deleteRequest(list.get(position).getId());
                        break;
                }
                break;
            case R.id.cancel_btn://取消按钮
                // convert sets this button to "取消" for state 107 rows and "重新申请" for state 101
                // rows.
                switch (text) {
                    case "取消"://取消退团申请
                        showCancelConfirmDialog(list.get(position).getTitle(), list.get(position).getId(), list.get(position).getId());
                        break;
                    case "重新申请":
                        // Unlike a plain item click, this opens the details without the isOrder
                        // flag.
                        Router.newIntent(context)
                                .putString("id", list.get(position).getLeagueId())
                                .to(ClubDetailsActivity.class)
                                .launch();
                        break;
                }
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 makes the success handler clear the old rows before adding the fresh
        // ones.
        pageIndex = 1;
        getListData();
    }


    private void getListData() {
        BaseJsonObject request = new BaseJsonObject();

        try {
            // For example, newInstance(1) sends {"state":1}, and newInstance(2) sends
            // {"state":104}.
            if (page == 1) {
                request.put("state", 1);
            } else {
                request.put("state", 104);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpManager.post("/api/leagues/v1/pcOrApp-getLeagueApplyByUser").upJson(request.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(context) {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray arrays = jsonObject.optJSONArray("objects");

                    // If the response has no "objects" array, the empty view is shown and the list
                    // and the refresh indicator are left as they are.
                    if (arrays != null) {
                        // On the first page, old rows are dropped and the pull-to-refresh spinner
                        // is stopped before new rows are added.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        }

                        int size = arrays.length();
                        // An empty array on the first page leaves the list cleared and shows the
                        // empty view; the adapter is still notified, so stale rows disappear.
                        if (size > 0) {
                            xloading.showContent();

                            for (int i = 0; i < arrays.length(); i++) {
                                JSONObject object = (JSONObject) arrays.opt(i);
                                // Each element is turned back into JSON text and parsed by Gson
                                // into a bean.
                                MyClubBean bean = gson.fromJson(object.toString(), MyClubBean.class);
                                list.add(bean);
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
                super.onError(e);
                // On failure, the refresh spinner is stopped, and the empty view replaces the
                // content only when there are no earlier rows to keep showing.
                contentLayout.finishRefresh();
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        });
    }


    /**
     * Posts the row id with state 3 to the update endpoint; the success dialog appears only when
     * the response's "state" is 1, and any other answer shows nothing.
     */
    private void cancelRequest(String id) {
        BaseJsonObject request = new BaseJsonObject();

        try {
            request.put("id", id);
            request.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpManager.post("/api/leagues/v1/PcOrApp-updateLeagueApplyState").upJson(request.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(context) {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.optInt("state") == 1) {
                        showSuccessDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts objectId with type 14 to the cancel-unsubscribe endpoint; the success dialog appears
     * only when the response's "state" is 1.
     */
    private void cancelRetreatRequest(String id, String objectID) {
        BaseJsonObject request = new BaseJsonObject();

        try {
            request.put("objectId", objectID);
            request.put("type", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpManager.post("/api/unsubscribes/v1/PcOrApp-cancelUnsubscribe").upJson(request.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(context) {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.optInt("state") == 1) {
                        showSuccessDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Wraps the single id in a one-element "orderIds" array, for example {"orderIds":["abc"]}.
     */
    private void deleteRequest(String id) {
        BaseJsonObject request = new BaseJsonObject();

        try {
            JSONArray array = new JSONArray();
            array.put(id);
            request.put("orderIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpManager.post("/api/leagues/v1/pcOrApp-deleteLeagueApply").upJson(request.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(context) {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.optInt("state");
                    // A response state of 1 shows a toast and reloads from the first page; any
                    // other state leaves the list unchanged.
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
     * Only the confirm button sends cancelRequest; close and back just dismiss the dialog.
     */
    private void showConfirmDialog(String name, final String id, final String objectId) {
        confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_club_cancel_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "确定取消加入“" + name + "”");

        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                cancelRequest(id);
            }
        });

        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Uses the same layout as showConfirmDialog but a different message, and its confirm button
     * sends cancelRetreatRequest with objectId; the listeners capture the local dialog, so the
     * confrimDialog field is not touched.
     */
    private void showCancelConfirmDialog(String name, final String id, final String objectId) {
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_club_cancel_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "确定取消退出“" + name + "”");

        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                cancelRetreatRequest(id, objectId);
            }
        });

        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * The dialog has three exits: confirm closes it and reloads the list from the first page,
     * close only dismisses it, and back opens the club list and finishes MyClubActivity.
     */
    private void showSuccessDialog() {
        successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_club_cancel_success);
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
            public void onClick(View view) {
                successDialog.close();
            }
        });
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(context)
                        .to(ClubListActivity.class)
                        .launch();
                // Finishes any open MyClubActivity through RxActivityUtils after the club list
                // activity has been launched.
                RxActivityUtils.finishActivity(MyClubActivity.class);
            }
        });
        successDialog.show();
    }


    /**
     * Binds MyClubBean rows; inner class so it can use the fragment's context for image loading.
     */
    public class ListAdapter extends BaseQuickAdapter<MyClubBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<MyClubBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyClubBean item) {
            // Registering the three buttons on every bind makes their taps reach onItemChildClick
            // with the row position.
            helper.addOnClickListener(R.id.cancel_apply_btn);
            helper.addOnClickListener(R.id.cancel_btn);
            helper.addOnClickListener(R.id.quit_club_btn);

            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.establish_time, "成立时间：" + item.getEstablishTime());
            helper.setText(R.id.submit_time, "提交时间：" + item.getStrCreaTime());


            // States other than 104, 101 and 107 change no visibility or button text here, so such
            // a row keeps whatever the layout or an earlier bind set.
            switch (item.getState()) {
                case 104:
                    helper.setVisible(R.id.label_tv, false);
                    helper.setVisible(R.id.error_layout, false);
                    helper.setVisible(R.id.cancel_apply_btn, true);
                    break;
                case 101://驳回
                    helper.setText(R.id.label_tv, "驳回");
                    helper.setText(R.id.quit_club_btn, "删除");
                    helper.setText(R.id.cancel_btn, "重新申请");
                    helper.setVisible(R.id.label_tv, true);
                    helper.setVisible(R.id.error_layout, true);
                    helper.setVisible(R.id.cancel_apply_btn, false);
                    break;
                case 107://退团失败
                    helper.setText(R.id.label_tv, "退团失败");
                    helper.setVisible(R.id.label_tv, true);
                    helper.setText(R.id.cancel_btn, "取消");
                    helper.setText(R.id.quit_club_btn, "退团");
                    helper.setVisible(R.id.error_layout, true);
                    helper.setVisible(R.id.cancel_apply_btn, false);
                    break;
            }

            // The same cover URL is loaded into both cover_img and head_img, through two different
            // loader methods.
            GlideImageLoader.getInstance().displayDimImage(context, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            GlideImageLoader.getInstance().displayRoundImage(context, item.getCover(), (ImageView) helper.getView(R.id.head_img));
        }
    }

}
