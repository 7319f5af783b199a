/*
 * Loads images into ImageViews with Glide, both for banners through the ImageLoader displayImage
 * override and for direct calls. Relative String paths become full URLs by prefixing
 * Constants.IMG_URL. Most methods share one static RequestOptions built lazily by initOptions,
 * while a few build their own for avatars, logos and error images. savaBitmap separately writes
 * raw image bytes into the image cache folder.
 */
package com.elveza.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.elveza.commonlib.R;
import com.elveza.commonlib.common.Constants;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * glide图片加载，扩展方便使用（viewpagger，imageview）
 */
public class GlideImageLoader extends ImageLoader {
    /**
     * Created lazily, with no locking.
     */
    private static GlideImageLoader instance;
    /**
     * Shared by every call that applies options. It is null until initOptions first runs.
     */
    private static RequestOptions options;

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        // Running initOptions here ensures options exists for the methods that apply it without
        // calling initOptions themselves.
        initOptions();
        return instance;
    }

    /**
     * @param image    图片url/uri/本地路径
     * @param imageLoader 显示图片 ,imageView仅请传ImageView参数
     * */
    @Override
    public void displayImage(Context context, Object image, ImageView imageLoader) {
        try {
            // Only Strings lacking "http" anywhere get the prefix: "a/b.jpg" becomes IMG_URL +
            // "a/b.jpg", while a Uri, File or resource id passes through unchanged.
            if (image instanceof String&&!((String) image).contains("http")){
                image = Constants.IMG_URL+image;//拼接前缀
            }
            Log.d("Path", "displayImage: "+image);
            initOptions();
            Glide.with(context).load(image).apply(options).into(imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void displayImage(Context context, Object image, ImageView imageLoader,boolean isCircle) {
        try {
            // Uses the shared options as built by getInstance and adds a cross-fade. Strings are
            // loaded without the IMG_URL prefix.
            Glide.with(context).load(image).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(imageLoader);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void displayDimImage(Context context, Object image, ImageView imageLoader) {
        try {
            if (image instanceof String&&!((String) image).contains("http")){
                image = Constants.IMG_URL+image;//拼接前缀
            }
            // Adds a blur of radius 23 with sampling 1 after the shared options.
            Glide.with(context).load(image).transition(DrawableTransitionOptions.withCrossFade()).apply(options).apply(RequestOptions.bitmapTransform(new BlurTransformation(23, 1))).into(imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//加载个人中心头像
    public void displayHeadImage(Context context, String image, ImageView imageLoader) {
        try {
            // image is declared String, so the instanceof test only filters null, which skips the
            // prefix and goes to Glide as is.
            if (image instanceof String&&!image.contains("http")){
                image = Constants.IMG_URL+image;//拼接前缀
            }
            // Own options: the head drawable shows while loading and on failure, and memory cache
            // is skipped, so each load reads from disk cache or network.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.head)
                    .error(R.drawable.head).priority(Priority.HIGH)
                    .skipMemoryCache(true).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(image).apply(options).into(imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//    加载登录页面图片（解决默认圆角问题）
    public void displayLoginLogo(Context context, String image, ImageView imageLoader,@DrawableRes int resId) {
        try {
            if (image instanceof String&&!image.contains("http")){
                image = Constants.IMG_URL+image;//拼接前缀
            }
            // Only an error drawable is set, so the shared options' fitCenter and placeholder do
            // not apply to the logo.
            RequestOptions options = new RequestOptions()
                    .error(resId);//加载失败的默认
            Glide.with(context).load(image).apply(options).into(imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void displayRoundImage(Activity activity, String image, ImageView imageLoader) {
        try {
            if (image instanceof String&&!image.contains("http")){
                image = Constants.IMG_URL+image;//拼接前缀
            }
            // Applies the shared options unchanged, giving the same request as displayImage apart
            // from its logging.
            Glide.with(activity).load(image).apply(options).into(imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void displayPublishImage(Context context, @DrawableRes int resId,
                                    ImageView view) {
        try {
            // Builds options whose error drawable is resId, with memory caching allowed.
            RequestOptions options = new RequestOptions().centerCrop()
                    .error(resId).priority(Priority.HIGH)
                    .skipMemoryCache(false).centerCrop();
            Glide.with(context).load("").apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void initOptions(){
        // Built once. Later calls reuse the same object, so changing these settings affects every
        // call that applies options.
        if (options==null){
            options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.img_defulte)
                    .error(R.drawable.img_defulte)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * 保存bitmap
     */
    public void savaBitmap(Context context,String name, byte[] bitmap) {
        // Writes only when external storage is mounted. Otherwise a toast asks the user to check
        // the SD card.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream b = null;
            File file = new File(Constants.IMAGE_CACHE_PATH);
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
            // An existing file of the same name is overwritten, and a write failure is only
            // printed.
            String fileName = Constants.IMAGE_CACHE_PATH +"/"+name;
            try {
                b = new FileOutputStream(fileName);
                b.write(bitmap);
                // 把数据写入文件
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so it is released even when write fails.
                try {
                    if (b != null) {
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            Toast.makeText(context,"请检查SD卡是否可用",Toast.LENGTH_SHORT).show();
        }
    }
}
