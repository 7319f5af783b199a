/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the starting intent, and can save
 * the shown image to the device. initData reads the "list" and "item" extras, builds one PhotoView
 * page per URL, and keeps a one-based "n/total" counter in step with the selected page. The close
 * button finishes the activity. The save button downloads the URL of the current page, registers
 * the file with the media store and asks the media scanner to index it.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.app.R;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImgViewPagerActivity extends BaseActivity {

  @BindView(R.id.pager) ViewPager mPager;
  @BindView(R.id.pageSize) TextView pageSize;
  @BindView(R.id.save_iv) ImageView saveIv;
  @BindView(R.id.close) ImageView close;

  private ArrayList<String> list;

  @Override public int getLayoutId() {
    isHidenTitle = true;
    return R.layout.activity_img_view_pager;
  }

  @Override public void initData(Bundle savedInstanceState) {

    list = getIntent().getStringArrayListExtra("list");
    // Starting page index. Without the extra, the pager opens on index 1, the second image.
    int item = getIntent().getIntExtra("item", 1);

    float density = getResources().getDisplayMetrics().density;

    // 15 dp converted to pixels, e.g. density 2.0 gives a 30 px gap; the cast drops any fraction.
    int pageMargin = (int) (density * 15);
    //设置 page 的间距，以像素为单位
    mPager.setPageMargin(pageMargin);

    PagerAdapter adapter = new PagerAdapter() {

      @Override public int getCount() {
        return list.size();
      }

      @Override public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
      }

      @Override public Object instantiateItem(ViewGroup container, int position) {

        PhotoView imageView = new PhotoView(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // Shared-element transition name; the API exists only from Lollipop on, hence the
          // version check.
          imageView.setTransitionName("img");
        }
        //可拖拽、
        imageView.enable();
        //设置初始样式
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Loads the URL at this page's position into the view.
        GlideImageLoader.getInstance()
            .displayImage(activity, list.get(position), imageView);

        container.addView(imageView);

        return imageView;
      }

      @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages that leave the pager's retained range are removed here; the key object is the view
        // added in instantiateItem.
        container.removeView((View) object);
      }
    };

    //为ViewPager设置适配器
    mPager.setAdapter(adapter);

    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // One-based counter, e.g. position 2 of 5 images shows "3/5". It is written when a page
        // gets selected and once for the starting page.
        pageSize.setText((position + 1) + "/" + list.size());
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    mPager.setCurrentItem(item);
    pageSize.setText((mPager.getCurrentItem() + 1) + "/" + list.size());
  }

  @OnClick({ R.id.close, R.id.save_iv }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close:
        finish();
        break;
      case R.id.save_iv:
        // A millisecond timestamp names each download, so repeated saves get distinct files unless
        // made in the same millisecond.
        String saveName = System.currentTimeMillis() + ".jpg";
        // Uses the URL of the page visible at click time.
        EasyHttp.downLoad(list.get(mPager.getCurrentItem()))
            .savePath(Constants.IMAGE_CACHE_PATH)
            .saveName(saveName)
            .execute(new DownloadProgressCallBack<String>() {
              @Override public void update(long bytesRead, long contentLength, boolean done) {

              }

              @Override public void onStart() {

              }

              @Override public void onComplete(String path) {
                Toast.makeText(activity, "图片已保存到" + path, Toast.LENGTH_SHORT).show();
                try {
                  // Copies the file into the system image store. A missing file only prints a
                  // stack trace, and the success toast above has already shown.
                  MediaStore.Images.Media.insertImage(getContentResolver(),
                      path, saveName, null);
                } catch (FileNotFoundException e) {
                  e.printStackTrace();
                }
                Uri localUri = Uri.fromFile(new File(path));
                Intent localIntent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                // Media scanner broadcast so gallery apps pick up the saved file.
                sendBroadcast(localIntent);
              }

              @Override public void onError(ApiException e) {
                Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
              }
            });
        break;
      default:
        break;
    }
  }
}
