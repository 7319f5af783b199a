/*
 * Lists the accounts held by UserManager, marks the one whose id matches the current user info,
 * and switches to another account when its row is tapped by posting that entry's stored account
 * and pwd, plus a device identity, to a login endpoint. On success the returned PersonBean becomes
 * the user info, TokenManager is set to logged in, the id field moves so the adapter redraws the
 * check mark, and a success dialog offers to close the screen. A footer row opens LoginActivity
 * for result with code 101, and the list is rebuilt when that activity returns.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.AccountBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    private ListAdapter adapter;
    private List<AccountBean> list;
    /**
     * Id of the current user, compared in convert against each item's id to show select_iv; it
     * stays null when there is no user info, so no row is marked.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("帐号管理");
        initRecyclerView();
    }

    /**
     * Runs from initData and again after LoginActivity returns; each call re-reads the account
     * list and builds a new adapter and footer instead of updating the old ones.
     */
    private void initRecyclerView() {
        list = UserManager.getInstance().getAccount();
        PersonBean bean = UserManager.getInstance().getUserInfo();
        if (bean != null) {
            id = bean.getId();
        }
        adapter = new ListAdapter(R.layout.activity_account_manager_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The footer is not an element of list, so it never shifts the positions that onItemClick
        // uses to index list.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_account_manager_list_add_item, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 must match the check in onActivityResult, or the list will not
                // reload after an account is added.
                Router.newIntent(activity).requestCode(101).to(LoginActivity.class).launch();
            }
        });
        adapter.addFooterView(view);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Logs in with the tapped entry's stored credentials rather than asking the user for them.
        requestLogin(list.get(position).account,list.get(position).pwd);
    }

    private void showSuccessDialog() {
        // The close button both dismisses the dialog and finishes the activity.
        final DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_account_success);
        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogUtil.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
                finish();
            }
        });
        dialogUtil.show(2).start();
    }

    /**
     * A JSONException is only printed, and the request is still sent with whatever keys were put
     * before it.
     */
    private void requestLogin(String account, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("identity", SystemUtils.getUniqueId(activity));
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        HttpManager.post("/api/accounts/v1/pcOrApp-accountUserLogin")
                .upJson(jsonObject.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity) {
                    @Override
                    public void onSuccess(PersonBean bean) {
                        // id is updated before notifyDataSetChanged so that convert moves the
                        // check mark to the newly logged-in account.
                        showSuccessDialog();
                        UserManager.getInstance().setUserInfo(bean);
                        TokenManager.getInstance().setLogin();
                        id = bean.getId();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list reloads even when the login screen was left
        // without adding an account.
        if (requestCode == 101) {
            initRecyclerView();
        }
    }

    /**
     * A non-static inner class, so convert can read the activity's id and activity fields.
     */
    public class ListAdapter extends BaseQuickAdapter<AccountBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<AccountBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AccountBean item) {
            holder.setText(R.id.name_tv, item.name);
            holder.setText(R.id.phone_tv, item.account);
            GlideImageLoader.getInstance().displayHeadImage(activity, item.icon, (ImageView) holder.getView(R.id.head_img));
           // For example, with id "7", the row whose item.id is "7" shows select_iv and every
           // other row hides it; both branches are needed because rows are recycled.
           if(item.id.equals(id)){
               holder.setVisible(R.id.select_iv,true);
           }else {
               holder.setVisible(R.id.select_iv,false);
           }
        }
    }
}
