/*
 * Shows one information item fetched by id. initData reads the "id" and "type" extras and calls
 * getData, which posts {"id": id} as JSON to one of two endpoints chosen by type. On success it
 * fills the title, release time, browse-count and source-venue views, then passes the item's
 * details to the inherited loadData. The two overrides at the end turn on the inherited browse
 * reporting and give it the type value 12.
 */
package com.elveza.app.ui.activity.Information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

/**
 * 资讯详情页
 */

public class InfomationDetailsActivity extends BaseWebActivity {
  @BindView(R.id.title) TextView title;
  @BindView(R.id.time) TextView time;
  @BindView(R.id.name) TextView name;
  @BindView(R.id.browse_tv) TextView browseTv;
  private String id;//id
  private int type;

  @Override public int getLayoutId() {
    return R.layout.activity_infomation_details;
  }

  @Override public void initData(Bundle savedInstanceState) {
    toolbar.setTitle("详情");
    id = getIntent().getStringExtra("id");
    // Any value other than 1 later selects the news endpoint, and that includes the default 0 when
    // the extra is absent.
    type = getIntent().getIntExtra("type", 0);
    getData();
  }

  private void getData() {
    BaseJsonObject object = new BaseJsonObject();
    try {
      object.put("id", id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String url = "";
    if (type == 1) {
      url = "/api/createCulture/v1/pcOrApp-frontCreateCulture";
    } else {
      url = "/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfo";
    }
    HttpManager.post(url)
        .upJson(object.toString())
        .execute(InfomationBean.infomation.class)
        .subscribe(new ProgressSubscriber<InfomationBean.infomation>(activity) {
          @Override public void onSuccess(InfomationBean.infomation infomation) {
            title.setText(infomation.title);
            time.setText(infomation.releaseTime);
            // An empty or missing browse count hides the view rather than showing blank text.
            if (TextUtils.isEmpty(infomation.browseNo)) {
              browseTv.setVisibility(View.GONE);
            } else {
              browseTv.setText(infomation.browseNo);
            }

            // A missing source venue hides the name line entirely.
            if (infomation.fromVenue == null || TextUtils.isEmpty(infomation.fromVenue)) {
              name.setVisibility(View.GONE);
            } else {
              String content = "来自 " + infomation.fromVenue;
              // The prefix "来自 " is three characters, so 3 is where the venue name starts and
              // content.length() - 3 equals the venue name's length; a four-character venue gives
              // content of 7 characters and passes 3 and 4.
              StringUtils.setText(name, content, 3, content.length() - 3);
            }
            loadData(infomation.details);
          }
        });
  }

  @Override protected boolean uploadAddPlatformBrowse() {
    return true;
  }

  @Override protected int getUploadAddPlatformBrowseType() {
    return 12;
  }
}
