/*
 * Loads the list of production categories from the server and turns each one into a tab backed by
 * its own fragment page. The toolbar publish button is gated on login and on the user's
 * authentication state. `initData` wires that button, creates the empty `list` and `titles`, and
 * starts `getListData`. When the response arrives, `getListData` fills both lists in step and then
 * calls `initTabFragment`, which builds the pages and tabs. The same category list is handed to
 * `PublishProductionActivity` when publishing is allowed.
 */
package com.elveza.app.ui.activity.production;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.app.R;
import com.elveza.app.bean.ProductionCategory;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.app.ui.fragment.user.PersonProductionFragment;
import com.elveza.app.ui.fragment.user.ProductionDanceFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductionListActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    /**
     * Categories from the server, kept index-aligned with `titles`: `titles.get(i)` is always
     * `list.get(i).getTitle()`.
     */
    private List<ProductionCategory.ListBean> list;
    private List<String> titles;
    private FragmentAdapter adapter;

    private int selectType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_production_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("艺术交流");

        // Only an authenticated state of 2 opens the publish screen. A state of 0 or 3 offers a
        // dialog leading to certification, and any other state only shows a toast.
        toolbar.addRightImageButton(R.drawable.icon_circle_publish, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TokenManager.getInstance().isLogin()) {
                    PersonBean person = UserManager.getInstance().getUserInfo();
                    int authenState = person.getAuthenState();
                    if (authenState == 2) {
                        // The cast holds because `initData` creates `list` as an `ArrayList`. The
                        // categories travel under the key "list", which
                        // `PublishProductionActivity` reads back with
                        // `getParcelableArrayListExtra`.
                        Router.newIntent(activity)
                                .putParcelableArrayList("list", (ArrayList) list)
                                .to(PublishProductionActivity.class)
                                .launch();
                    } else if (authenState == 0 || authenState == 3) {
                        new QMUIDialog.MessageDialogBuilder(activity)
                                .setTitle("您未实名认证，请先实名认证才能发布作品!")
                                .setMessage("确定要实名认证吗？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // The dialog is cancelled before navigating, so it does
                                        // not remain over the certification screen.
                                        dialog.cancel();
                                        Router.newIntent(activity)
                                                .putBoolean("isAuth", false)
                                                .to(CertificationActivity.class)
                                                .launch();
                                    }
                                })
                                .show();
                    } else {
                        showToast("您提交的实名认证正在审核中，审核通过即可发布作品");
                    }
                } else {
                    showNoLogin();
                }


            }
        });


        // Both lists must exist before the request starts, because the success callback appends to
        // them.
        titles = new ArrayList<>();
        list = new ArrayList<>();
        getListData();
    }

    private void initTabFragment() {
        int size = list.size();
        List<Fragment> fragments = new ArrayList<>();


        // A category with source type 1 gets a `PersonProductionFragment`, and every other source
        // type gets a `ProductionDanceFragment`. Both are keyed by the category id.
        for (int i = 0; i < size; i++) {
            if (list.get(i).getSourceType() == 1) {
                fragments.add(PersonProductionFragment.newInstance(list.get(i).getId()));
            } else {
                fragments.add(ProductionDanceFragment.newInstance(list.get(i).getId()));
            }
        }

        // The adapter pairs titles and fragments by index, which relies on both lists having the
        // same length and order as `list`.
        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);


        // Tabs are added in the same order as the pages before `setupWithViewPager`, so tab i
        // selects page i.
        for (int i = 0; i < size; i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setMode(1);

        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }


    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The request body is the single field `resourceType` set to 0.
            json.put("resourceType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpManager.post("/api/artswap/v1/pcOrApp-getCategory")
                .upJson(json.toString())
                .execute(ProductionCategory.class)
                .subscribe(new ProgressSubscriber<ProductionCategory>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(ProductionCategory s) {
                        // A null response returns early and leaves the screen with no tabs.
                        if (s == null) {
                            return;
                        }

                        // Results are appended to the existing lists. This stays correct only
                        // because `getListData` runs once, from `initData`.
                        list.addAll(s.getList());
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            titles.add(list.get(i).getTitle());
                        }
                        initTabFragment();
                    }
                });
    }


}
