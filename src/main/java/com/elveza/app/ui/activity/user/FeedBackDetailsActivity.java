/*
 * Loads one feedback record, identified by the "feedbackId" intent extra, and shows it. initData
 * sets the title and calls getData. getData posts the id, parses the reply's "objects" field into
 * a FeedBackDetailsBean with fastjson, and then calls initView. initView fills in the type label,
 * time, content, optional reply and a four-column grid of images. detailsBean starts as an empty
 * bean and is replaced only on a successful reply, so initView runs only after data arrives.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveza.app.R;
import com.elveza.app.adapter.feedback.FeedBackImageAdapter;
import com.elveza.app.bean.feedback.FeedBackDetailsBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

public class FeedBackDetailsActivity extends BaseActivity {

    @BindView(R.id.feedback_type_text)
    TextView feedbackTypeText;
    @BindView(R.id.feedback_time)
    TextView feedbackTime;
    @BindView(R.id.feedback_content)
    TextView feedbackContent;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private FeedBackDetailsBean detailsBean;
    private String feedbackId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("详情");

        feedbackId = getIntent().getStringExtra("feedbackId");
        // Holds an empty bean until the reply arrives; initView is never called with it.
        detailsBean = new FeedBackDetailsBean();
        getData();

    }

    /**
     * 获取数据
     */
    private void getData() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("id", feedbackId);
        PostRequest request = HttpManager.post("/api/accounts/v1/all-getFeedbackInfo")
                .upJson(jsonObject.toJSONString());

        request.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                // Only the "objects" field of the reply is turned into the bean; the other
                // top-level fields are ignored.
                detailsBean = JSON.parseObject(jsonObject.getString("objects"), FeedBackDetailsBean.class);
                Log.d(TAG, "onSuccess: " + detailsBean.getImagesList().size());
                initView();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });

    }

    /**
     * 初始化数据显示
     */
    public void initView() {
        // Values outside 0 to 2 match no case, so the label keeps whatever text the layout gives
        // it.
        switch (detailsBean.getFeedbackType()) {
            case 0:
                feedbackTypeText.setText("咨询");
                break;
            case 1:
                feedbackTypeText.setText("建议");
                break;
            case 2:
                feedbackTypeText.setText("其它");
                break;
        }

        feedbackTime.setText(detailsBean.getCreateTime());
        feedbackContent.setText(detailsBean.getFeedbackContent());

        // With no reply text, the reply view keeps its layout text; otherwise the reply is shown
        // after a prefix label.
        if(detailsBean.getReplyContent() != null){
            replyContent.setText("回复: " + detailsBean.getReplyContent());
        }

        FeedBackImageAdapter feedBackImageAdapter = new FeedBackImageAdapter(R.layout.item_feedback_images, detailsBean.getImagesList());
        // Four images per row; the adapter receives the bean's image list directly.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.setAdapter(feedBackImageAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
