/*
 * Lets the user post a star rating and a text review for an order's object, optionally with up to
 * six pictures, and shows a success dialog. initData reads ids and flags from the intent, wires
 * the toolbar submit button, the 120-character limit and the rating label, and subscribes to
 * upload events. With pictures, submitting goes through UploadUtil with tag 998, and the matching
 * UploadEvent then calls submit(list); a text-only review calls submit() directly. Pictures come
 * from the picker with request code 188 and are handled in onActivityResult, which appends them to
 * the list that was handed to the adapter.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishAdapter;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/evaluate/go")
public class GoEvaluateActivity extends BaseActivity {
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.ratingbar)
    CustomRatingBar ratingbar;
    @BindView(R.id.label_tv)
    TextView labelTv;
    @BindView(R.id.rating_layout)
    RelativeLayout ratingLayout;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.edit_tv)
    EditText editTv;
    @BindView(R.id.edit_num_tv)
    TextView editNumTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    /**
     * Content length cap, enforced in afterTextChanged and shown in the counter text.
     */
    private final int MAX_NUM = 120;
    private PublishAdapter adapter;
    /**
     * Local paths of picked images. Index 0 holds an empty-string placeholder added in
     * initRecyclerView, so the real picture count is size minus one.
     */
    private List<String> list;
    /**
     * Relative paths returned by the upload, rebuilt on every submit(list).
     */
    private JSONArray listUrl;

    private String objectId;
    private String orderId;
    /**
     * Read from the "type" extra, 0 if absent, and sent unchanged as the comment's type.
     */
    private int type;
    /**
     * When true the picture grid is hidden, which leaves list with only its placeholder, so the
     * text-only submit() is used. The success dialog then routes to CommentReplyActivity.
     */
    private boolean isBook;
    /**
     * Subscription to UploadEvent, opened in rxBus and disposed in onDestroy.
     */
    private Disposable uploaded;
    @Override
    public int getLayoutId() {
        return R.layout.activity_go_evaluate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("点评");
        View rightView = toolbar.addRightImageButton(R.drawable.icon_bar_submit, 103);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content blocks submission with a toast. Whitespace-only text passes this
                // check, because the text is trimmed only when it is sent.
                if (!TextUtils.isEmpty(editTv.getText().toString())) {
                    // the first entry is the "add" placeholder, so more than one means images were picked
                    if (list.size() > 1) {
                        // Pictures are uploaded first. The result comes back asynchronously as an
                        // UploadEvent with tag 998, which rxBus handles.
                        UploadUtil.upload(activity, 1, list, 998);
                    } else {
                        submit();
                    }
                } else {
                    showToast("请填写评论内容");
                }
            }
        });
        // Intent extras: "id" becomes objectId, and orderId, type and isBook default to null, 0
        // and false when missing.
        objectId = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getIntExtra("type", 0);
        isBook = getIntent().getBooleanExtra("isBook",false);
        if (isBook){
            recyclerView.setVisibility(View.GONE);
        }
        // Subscribing here, during initData, puts the handler in place before the toolbar button
        // can start an upload.
        rxBus();
        getPermission();
        initRecyclerView();
        setEditeInputListener();
        ratingbar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated, so 3.5 shows the label for 3. A value below 1
                // matches no case and leaves the previous label in place.
                switch ((int) RatingCount) {
                    case 1:
                        labelTv.setText("不好玩");
                        break;
                    case 2:
                        labelTv.setText("一般");
                        break;
                    case 3:
                        labelTv.setText("还可以");
                        break;
                    case 4:
                        labelTv.setText("值得赞");
                        break;
                    case 5:
                        labelTv.setText("很好玩");
                        break;
                }
            }
        });
    }

    private void setEditeInputListener() {
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 125 characters deletes positions 120 to 124. The delete re-enters this
                // watcher with length 120, which passes the check and sets the counter to 120 of
                // 120.
                if (s.length() > MAX_NUM) {
                    s.delete(MAX_NUM, s.length());
                }
                editNumTv.setText("可输入" + s.length() + "/" + MAX_NUM + "个字");
            }
        });
    }

    private void initRecyclerView() {
        listUrl = new JSONArray();
        list = new ArrayList<>();
        // Placeholder entry for the add tile. onClickAdd and the submit button both discount it
        // from the size.
        list.add("");
        adapter = new PublishAdapter(activity, R.layout.activity_publish_img_item, list, new PublishAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position, PublishAdapter adapter) {
                // Remaining picks out of six: with only the placeholder, size 1 gives 6; after
                // choosing two images, size 3 gives 4. Request code 188 is what onActivityResult
                // waits for.
                int num = 6 - (GoEvaluateActivity.this.list.size() - 1);
                SelectPictureUtils.selectPictureOptions(activity, PictureMimeType.ofImage(), num, 188, true, false);
            }

            @Override
            public void onClickRemove(int position) {

            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        // Item taps go to this activity, whose onItemClick only defers to the base class.
        adapter.setOnItemClickListener(this);
    }

    private void rxBus() {
        uploaded = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(event -> {
            int tag = event.getTag();
            List<UploadBean> list = event.getData();
            // A null or empty upload result is dropped, so no comment is posted. Events with any
            // tag other than 998 are ignored.
            if (list != null && list.size() > 0) {
                if (tag == 998) {
                    submit(list);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    private void submit(List<UploadBean> list) {

        // Refills listUrl with each upload's relative path, which is sent as "imageOrVideoUrls".
        listUrl = new JSONArray();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            listUrl.put(list.get(i).getRelativePath());
        }
        // Sends the same fields as submit() plus the image path array. Put errors are only
        // printed, so the request is still sent.
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("orderId",orderId);
            baseJsonObject.put("type",type);
            baseJsonObject.put("objectId", objectId);
            baseJsonObject.put("content", editTv.getText().toString().trim());
            baseJsonObject.put("stars", ratingbar.getRating());
            baseJsonObject.putOpt("imageOrVideoUrls", listUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager
                .post("/api/publics/v1/pcOrApp-commentOfOrder")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            object.optJSONObject("objects");
                            // Only state 1 opens the success dialog. Any other state, or an
                            // unparsable body, leaves the screen as it is, with no message from
                            // this code.
                            if (object.optInt("state") == 1){
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Text-only variant, used when no pictures were chosen; it sends no imageOrVideoUrls key.
     */
    private void submit() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("orderId",orderId);
            baseJsonObject.put("type",type);
            baseJsonObject.put("objectId", objectId);
            baseJsonObject.put("content", editTv.getText().toString().trim());
            baseJsonObject.put("stars", ratingbar.getRating());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager
                .post("/api/publics/v1/pcOrApp-commentOfOrder")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            object.optJSONObject("objects");
                            if (object.optInt("state") == 1){
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Full-screen dialog. Back and close just end this screen. Confirm first opens the reply list
     * for a book (objectId, type 2, isBook) or the evaluation page for other objects (id), then
     * ends this screen.
     */
    private void showSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_evaluate_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                if (isBook){
                    Router.newIntent(activity).putString("objectId",objectId).putInt("type",2).putBoolean("isBook",true).to(CommentReplyActivity.class).launch();
                }else {
                    Router.newIntent(activity).putString("id",objectId).to(EvaluateMainActivity.class).launch();
                }
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a canceled picker does nothing. An OK result that
        // is not for request 188, or that carries no data, shows a toast.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == 188) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                int size = localMedia.size();
                for (int i = 0; i < size; i++) {
                    // Compressed paths are appended after the placeholder, in picker order.
                    list.add(localMedia.get(i).getCompressPath());
                }
                // The cap of six matches the count used in onClickAdd.
                adapter.maxSelectNum(6);
                adapter.addAll(list);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the UploadEvent subscription so a late upload result cannot call submit on a
        // finished activity.
        uploaded.dispose();
    }
}
