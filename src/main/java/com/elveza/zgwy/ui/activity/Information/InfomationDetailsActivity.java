/*
 * Shows one information item. It reads an id and a type from the launching intent and posts the id
 * to one of two endpoints chosen by type. It then fills the title, release time, browse count and
 * source-venue label, and passes the item's details body to the inherited loadData for display.
 */
package com.elveza.zgwy.ui.activity.Information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.InfomationBean;

import org.json.JSONException;

public class InfomationDetailsActivity extends BaseWebActivity{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.browse_tv)
    TextView browseTv;
    private String id;
    /**
     * An intent without the extra gives 0, which selects the news endpoint.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("详情");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type",0);
        // getData needs id and type to be read from the intent first, because it builds its
        // request from them.
        getData();

    }

    private void getData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        // Only 1 picks the culture endpoint; any other value uses the news-info endpoint.
        if(type==1){
            url = "/api/createCulture/v1/pcOrApp-frontCreateCulture";
        }else{
            url = "/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfo";
        }
        HttpManager.post(url)
                .upJson(request.toString())
                .execute(InfomationBean.infomation.class)
                .subscribe(new ProgressSubscriber<InfomationBean.infomation>(activity) {
                    @Override
                    public void onSuccess(InfomationBean.infomation bean) {
                        title.setText(bean.getTitle());
                        time.setText(bean.getReleaseTime());
                        // An empty browse count hides its view instead of showing blank text.
                        if(TextUtils.isEmpty(bean.getBrowseNo())){
                            browseTv.setVisibility(View.GONE);
                        }else{
                            browseTv.setText(bean.getBrowseNo());
                        }
                        // The null check and the empty check together hide the label when the
                        // response has no venue.
                        if(bean.getFromVenue()!=null&& !TextUtils.isEmpty(bean.getFromVenue())){
                            String msg = "来自 "+bean.getFromVenue();
                            // Index 3 is just past the two-character prefix and its trailing
                            // space, where the venue name begins in msg.
                            StringUtils.setText(name,msg,3,msg.length()-3);
                        }else{
                            name.setVisibility(View.GONE);
                        }

                        // The details body goes to the inherited loadData.
                        loadData(bean.getDetails());
                    }
                });
    }
}
