/*
 * Collects one speciality entry (a type picked from a server-loaded list, plus a theme, a
 * duration, a photo and an introduction) and returns it to the caller as a SpecialityBean "bean"
 * extra with result code 101. initData prefills the form when a "bean" extra arrives, adds a save
 * button to the toolbar, requests the type list and subscribes to upload events. Tapping the photo
 * opens ImageGridActivity; onActivityResult shows the picked image and hands its path to
 * UploadUtil, and the bus subscriber later stores the returned relative path in picture, which
 * saving requires. The type dialog exists only after the list request succeeds, and the upload
 * subscription is disposed in onDestroy.
 */
package com.elveza.app.ui.activity.volunteer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishAdapter;
import com.elveza.app.bean.SpecialityBean;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.app.utils.UploadUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;

public class AddSpecialityActivity extends BaseActivity {
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.type_layout)
    RelativeLayout typeLayout;
    @BindView(R.id.theme_et)
    EditText themeEt;
    @BindView(R.id.duration_et)
    EditText durationEt;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.introduce_et)
    EditText introduceEt;

    /**
     * Type entries from the last successful list request; dialog item i corresponds to
     * list.get(i).
     */
    private List<TypeBean.ListBean> list;
    private SpecialityBean specialityBean;
    private PublishAdapter adapter;

    /**
     * Index passed to setCheckedIndex when the dialog is built, so the dialog opens with entry 0
     * checked unless a pick was made earlier.
     */
    private int selectIndex = 0;
    /**
     * nodeValue of the chosen type; while it is empty the save button refuses to finish with a
     * type toast.
     */
    private String seletType = "";
    private String typeName = "";

    private static final int IMAGE_PICKER = 1001;
    /**
     * Server relative path from the upload event or from the prefilled bean, not the local file
     * path; saving needs it non-empty.
     */
    private String picture;
    /**
     * Stays null until getListRequest succeeds, so taps on the type row do nothing before then.
     */
    private QMUIDialog.CheckableDialogBuilder checkableDialog;
    private Disposable uploadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_speciality;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // A "bean" extra means an existing entry is being edited.
        specialityBean = (SpecialityBean) getIntent().getSerializableExtra("bean");
        if(specialityBean != null){
            // Runs before the toolbar and requests so the type, photo path and text fields already
            // satisfy the save checks if left unchanged.
            initView();
        }

        toolbar.setTitle("添加特长");
        toolbar.addRightImageButton(R.drawable.icon_topbar_save, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String theme = themeEt.getText().toString().trim();
                String duration = durationEt.getText().toString().trim();
                String introduce = introduceEt.getText().toString().trim();
                // Checks run in the order type, theme, duration, photo, introduction; the first
                // empty one shows its toast and nothing is returned. Text is trimmed first, so a
                // field holding only spaces counts as empty.
                if(!TextUtils.isEmpty(seletType)){
                    if(!TextUtils.isEmpty(theme)){
                        if(!TextUtils.isEmpty(duration)){
                            if(!TextUtils.isEmpty(picture)){
                                if(!TextUtils.isEmpty(introduce)){
                                    Intent intent = new Intent();
                                    // The bean carries both the type id (seletType) and its
                                    // display name so the caller can show it without looking it up
                                    // again.
                                    SpecialityBean bean = new SpecialityBean(seletType,typeName,theme,duration,picture,introduce);
                                    intent.putExtra("bean", bean);
                                    setResult(101,intent);
                                    finish();
                                }else{
                                    showToast("请填写简介");
                                }
                            }else{
                                showToast("请选择照片");
                            }
                        }else{
                            showToast("请填写时长");
                        }
                    }else{
                        showToast("请填写主题");
                    }
                }else{
                    showToast("请选择特长类型");
                }

            }
        });

        // The type request and the bus subscription start on every creation of the activity.
        getListRequest();
        rxBus();

    }

    private void initView() {

        // Copies every field of the incoming bean, including picture, so the photo need not be
        // picked again.
        typeTv.setText(specialityBean.typeName);
        seletType = specialityBean.typeId;
        typeName = specialityBean.typeName;
        themeEt.setText(specialityBean.theme);
        durationEt.setText(specialityBean.duration);
        picture=specialityBean.picture;
        introduceEt.setText(specialityBean.introduce);
        GlideImageLoader.getInstance().displayImage(activity, specialityBean.picture, photoIv);
    }

    @OnClick({R.id.type_layout, R.id.photo_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_layout:
                // the dialog only exists once the type list has been loaded
                if (checkableDialog != null) {
                    checkableDialog.show();
                }
                break;
            case R.id.photo_iv:
                // A limit of 1 matches onActivityResult, which only reads the first returned
                // image.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent=new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent,IMAGE_PICKER);
                break;
        }
    }
    /**
     * Listens on the shared bus for UploadEvent; only tag 1 with non-empty data updates picture.
     * Until that event arrives, picture keeps its earlier value, which may be empty or the
     * prefilled path.
     */
    private void rxBus() {
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            int type=uploadEvent.getTag();
            List<UploadBean> data=uploadEvent.getData();
            if (data!=null&&data.size()>0){
                switch (type){
                    case 1://照片上传回调
                        // Only the first uploaded item's relative path is kept.
                        picture=data.get(0).getRelativePath();
                        break;
                }
            }
        });
    }

    /**
     * Posts {"nodeName":"3005"} and, on success, turns the response into the type list and a
     * checkable dialog built but not yet shown.
     */
    public void getListRequest() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("nodeName", "3005");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(jsonObject.toString())
                .execute(TypeBean.class)
                .subscribe(new ProgressSubscriber<TypeBean>(activity) {
                    @Override
                    public void onSuccess(TypeBean typebean) {
                        // A null response leaves list and checkableDialog unchanged.
                        if (typebean != null) {
                            list = typebean.getList();
                            int size=list.size();
                            // Dialog labels are the entries' display names in list order, e.g. a
                            // three-entry list gives items[0..2].
                            String[] items = new String[size];
                            for(int i=0;i<size;i++){
                                items[i]=list.get(i).getDisplayName();
                            }
                            checkableDialog = new QMUIDialog.CheckableDialogBuilder(activity)
                                    .setCheckedIndex(selectIndex)
                                    .addItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A pick updates the label and both type fields
                                            // together, so seletType and typeName always come from
                                            // the same entry.
                                            selectIndex=which;
                                            typeTv.setText(items[which]);
                                            seletType = list.get(which).getNodeValue();
                                            typeName = list.get(which).getDisplayName();
                                            dialog.cancel();
                                        }
                                    });
                        }
                    }

                    // Failures are ignored here, leaving the dialog null and the type row inert.
                    @Override
                    public void onError(ApiException e) {
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled; any other result code returns without a toast.
        if (resultCode==1004){
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Takes the first picked image, consistent with the select limit of 1.
                String path=images.get(0).path;
                // The local image is displayed at once, before the upload finishes.
                GlideImageLoader.getInstance().displayImage(activity,path,photoIv,true);
                List<String> list=new ArrayList<>();
                list.add(path);
                // The upload result is delivered asynchronously through the rxBus subscription,
                // not returned here.
                UploadUtil.upload(activity,1,list,1);
            } else {
                // Reached when result code 1004 arrives with no data or with a different request
                // code.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the bus subscriber from writing picture after the activity is gone.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Shape of the type-list response: a list of entries whose nodeValue becomes the saved type id
     * and whose displayName is shown.
     */
    public class TypeBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public class ListBean {

            private String id;
            private String nodeName;
            private String nodeValue;
            private String displayName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public String getNodeValue() {
                return nodeValue;
            }

            public void setNodeValue(String nodeValue) {
                this.nodeValue = nodeValue;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }
        }
    }
}
