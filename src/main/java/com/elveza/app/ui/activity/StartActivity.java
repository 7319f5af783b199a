/*
 * Splash screen that prepares the app state and then moves on after one second. initData caches a
 * device id if none is stored, creates the image cache folder, seeds the stored app key entries,
 * and calls TokenManager.getAuth. It then schedules start on a Timer and runs a background thread
 * that looks up the public IP. start opens GuideActivity on the first launch and MainActivity
 * otherwise, then closes this screen. onDestroy stops the timer and the IP thread.
 */
package com.elveza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elveza.app.R;
import com.elveza.app.utils.IpGetUtil;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class StartActivity extends AppCompatActivity {
  private Intent intent;

  private boolean isFirstOpen;
  private Activity activity;
  private HandlerThread handlerThread;
  private Handler mHandler;
  private Timer timer;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    setContentView(R.layout.activity_start);
    initData();
  }

  public void initData() {

    // The id is built only while the cache has no "androidID" entry, so later launches reuse the
    // stored value.
    if (TextUtils.isEmpty(ACache.get(activity).getAsString("androidID"))) {
      getSole();
    }
    createRootDir();
    getKeyData();
    TokenManager.getAuth();
    // The task runs start on the Timer's own background thread after 1000 ms, not on the main
    // thread.
    TimerTask task = new TimerTask() {
      @Override public void run() {
        start();
      }
    };
    timer = new Timer();
    timer.schedule(task, 1000);
    initHandlerThread();
    // The flag is read right after scheduling and before the delayed task uses it; it defaults to
    // true when nothing is stored yet.
    isFirstOpen = SharedPref.getInstance(activity).getBoolean("isFirst", true);
  }

  private void getKeyData() {
    // The keys are written only while APPID is empty, so any stored values are kept on later
    // launches.
    if (TextUtils.isEmpty(SharedPref.getInstance(activity).getString("APPID", ""))) {
      SharedPref.getInstance(activity).putString("APPID", "YOUR_APP_ID");
      SharedPref.getInstance(activity)
          .putString("APPSECRET", "YOUR_APP_SECRET");
    }
  }

  private void getSole() {
    String ANDROID_ID =
        Settings.Secure.getString(StartActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
    // The stored id is the ANDROID_ID setting with the build serial appended.
    ANDROID_ID += Build.SERIAL;
    ACache.get(activity).put("androidID", ANDROID_ID);
  }

  private void start() {
    if (isFirstOpen) {
      // The flag is cleared before GuideActivity is launched, so only this first run goes to the
      // guide.
      SharedPref.getInstance(activity).putBoolean("isFirst", false);
      startActivity(new Intent(activity, GuideActivity.class));
    } else {
      intent = new Intent(StartActivity.this, MainActivity.class);
      startActivity(intent);
    }
    finish();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming the back key keeps the splash from being closed before start runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) return true;
    return super.onKeyDown(keyCode, event);
  }

  public static void createRootDir() {
    File file = new File(Constants.IMAGE_CACHE_PATH);
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  private void initHandlerThread() {
    handlerThread = new HandlerThread("get_net_ip");
    handlerThread.start();
    mHandler = new Handler(handlerThread.getLooper());
    mHandler.post(getNetIpRunnable);
  }

  //for get net ip
  private Runnable getNetIpRunnable = new Runnable() {
    @Override public void run() {
      String ip = IpGetUtil.getNetIp();
      if (ip == null || "".equals(ip)) {
        ACache.get(Latte.getApplicationContext()).put("ip", "127.0.0.1");
      } else {
        ACache.get(Latte.getApplicationContext()).put("ip", ip);
      }
    }
  };

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling the timer stops a pending start call if the screen is destroyed within the first
    // second.
    timer.cancel();
    handlerThread.quit();
    mHandler.removeCallbacks(getNetIpRunnable);
  }
}
