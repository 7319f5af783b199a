/*
 * Lets the user pick a new profile cover from five bundled drawables, the gallery, or the picker
 * opened with the TAKE extra, preview it in a dialog with their nickname and avatar, then upload
 * and save it. Every source ends in one of the two showConfrimDialog overloads: confirming a file
 * path uploads it directly, while confirming a drawable id first writes that drawable to cover.jpg
 * and uploads the file. Uploads use tag 101; the bus subscriber takes the returned relative path
 * and calls setCover. When the server answers state 1, setCover updates the cached user info,
 * returns the path as result 101 and finishes. The subscription is disposed in onDestroy.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;
import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.app.utils.UploadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 更换个人主页封面
 *
 */

public class ChangeCoverActivity extends BaseActivity {

    @BindView(R.id.photo_layout)
    RCRelativeLayout photoLayout;
    @BindView(R.id.scan_layout)
    RCRelativeLayout scanLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Passed when opening the picker, but onActivityResult checks only the result code, not this
     * value.
     */
    private int REQUEST_CODE_SELECT = 1001;
    /**
     * Each showConfrimDialog call replaces this with a new dialog; its confirm listener closes
     * whichever dialog the field holds at that moment.
     */
    private DialogUtil dialog;
    /**
     * Drawable ids shown in the grid, in order; the tapped position indexes straight into this
     * list.
     */
    private List<Integer> list;
    /**
     * Set by the bus subscriber before setCover runs, and read again in setCover's success
     * callback to update user info and the result Intent.
     */
    private String coverUrl;
    /**
     * Kept so onDestroy can end the subscription.
     */
    private Disposable busDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_cover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("更换封面");
        initRecyclerView();
        rxBus();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        list.add(R.drawable.person_hom1);
        list.add(R.drawable.person_hom2);
        list.add(R.drawable.person_hom3);
        list.add(R.drawable.person_hom4);
        list.add(R.drawable.person_hom5);
        ImgAdapter adapter = new ImgAdapter(R.layout.list_img_item, list);
        // Two-column grid over the five presets.
        recyclerView.gridLayoutManager(activity, 2);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity));
        recyclerView.setAdapter(adapter);
        // The activity itself is the listener; its onItemClick override opens the preview for the
        // tapped drawable.
        adapter.setOnItemClickListener(this);

    }

    @OnClick({R.id.photo_layout, R.id.scan_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_layout:
                //本地相册
                GalleryFinal.selectMedias(activity, 1, 1, new GalleryFinal.OnSelectMediaListener() {
                    @Override
                    public void onSelected(ArrayList<Photo> photoList) {
                        // Only the first selected photo is used.
                        showConfrimDialog(photoList.get(0).getPath());
                    }
                });
                break;
            case R.id.scan_layout:

                //摄像头拍照
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The list holds ints, so this picks the drawable-id overload of showConfrimDialog.
        showConfrimDialog(list.get(position));
    }

    //本地相册选择的图
    private void showConfrimDialog(String img) {
        dialog = new DialogUtil(activity, true);
        dialog.setContentView(R.layout.dialog_setting_person_home);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWH(-1, -1);
        // The file path goes to Glide; the overload below sets the drawable resource directly
        // instead.
        GlideImageLoader.getInstance().displayImage(activity, img, (ImageView) dialog.getView(R.id.cover_img));
        dialog.setText(R.id.nickname_tv, UserManager.getInstance().getUserInfo().getNickName());
        GlideImageLoader.getInstance().displayImage(activity, UserManager.getInstance().getUserInfo().getIcon(), (ImageView) dialog.getView(R.id.head_img));
        dialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
                List<String> list = new ArrayList<>();
                list.add(img);
                // Tag 101 is the only tag the rxBus subscriber acts on.
                UploadUtil.upload(activity, 1, list, 101);
            }
        });
        dialog.show();
    }

    //预设的图
    private void showConfrimDialog(int img) {
        dialog = new DialogUtil(activity, true);
        dialog.setContentView(R.layout.dialog_setting_person_home);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWH(-1, -1);
        dialog.setImageResource(R.id.cover_img, img);
        dialog.setText(R.id.nickname_tv, UserManager.getInstance().getUserInfo().getNickName());
        GlideImageLoader.getInstance().displayImage(activity, UserManager.getInstance().getUserInfo().getIcon(), (ImageView) dialog.getView(R.id.head_img));
        dialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
                List<String> list = new ArrayList<>();
                //预设图需要先保存为本地文件再上传
                Bitmap bitmap=saveDrawableById(img);
                String cover=saveFile(bitmap);
                if (cover == null) {
                    Toast.makeText(activity, "保存封面失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                list.add(cover);
                UploadUtil.upload(activity, 1, list, 101);
            }
        });
        dialog.show();
    }

    //上传到服务器
    private void setCover(String cover) {
        // A JSONException is only logged, so the request still goes out.
        JSONObject request = new JSONObject();
        try {
            request.put("cover", cover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/app-setCover")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject object = new JSONObject(bean);
                            int state = object.optInt("state");
                            // Any other state, including a missing one that optInt reads as 0,
                            // does nothing here: no toast, and the screen stays open.
                            if (state == 1) {
                                PersonBean userInfo = UserManager.getInstance().getUserInfo();
                                // coverUrl is the same value passed in as cover, because rxBus
                                // assigns the field just before calling this method.
                                userInfo.setCover(coverUrl);
                                UserManager.getInstance().setUserInfo(userInfo);
                                Intent intent = new Intent();
                                intent.putExtra("cover", coverUrl);
                                // Result code 101 with the relative path under the extra "cover"
                                // tells the caller which cover was saved.
                                setResult(101, intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void rxBus() {
        busDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            int type = uploadEvent.getTag();
            List<UploadBean> data = uploadEvent.getData();
            if (data != null && data.size() > 0) {
                // Events with any tag other than 101 are ignored, as are events with null or empty
                // data.
                switch (type) {
                    case 101:
                        //封面
                        coverUrl = data.get(0).getRelativePath();
                        setCover(coverUrl);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so later upload events no longer reach this finished
        // activity.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Turns a drawable resource id into a bitmap by chaining idToDrawable and drawableToBitmap.
     */
    public Bitmap saveDrawableById(int id) {
        Drawable drawable = idToDrawable(id);
        return drawableToBitmap(drawable);
    }

    public Drawable idToDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * 将Drawable转化成bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable)
    {
        if( drawable == null ){
            return null ;
        }
        // Returns the bitmap already held by the BitmapDrawable, so no new bitmap is drawn.
        return ((BitmapDrawable)drawable).getBitmap() ;
    }
    //将bitmap保存在本地
    private String saveFile(Bitmap bitmap) {
        // Always the same file, cover.jpg in the image cache directory. An earlier copy is deleted
        // first, so each preset save replaces the last. Null is returned when writing
        // throws IOException.
        File imagFile = new File(Constants.IMAGE_CACHE_PATH);
        File avaterFile = new File(imagFile, "cover.jpg");
        if (avaterFile.exists()) {
            avaterFile.delete();
        }
        FileOutputStream fos = null;
        try {
            avaterFile.createNewFile();
            fos = new FileOutputStream(avaterFile);
            // JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and failure paths; a failure to close is
            // only logged, and the path is still returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return avaterFile.getAbsolutePath();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the picker reports RESULT_CODE_ITEMS, so other result codes, such as a
        // cancel, are ignored; the first image opens the preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                showConfrimDialog(images.get(0).path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Grid adapter over drawable ids; each id is loaded into the row's img view through Glide.
     */
    public class ImgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ImgAdapter(int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            GlideImageLoader.getInstance().displayImage(activity, item, (ImageView) helper.getView(R.id.img), true);
        }
    }
}
