/*
 * Asks the server to send an SMS verification code and runs a 60-second countdown on a TextView
 * while the user waits. One shared instance holds a single Timer, the current TimerTask, the
 * remaining seconds and the last Activity. postCode replaces any running task, starts a one-second
 * tick on the UI thread and picks one of two endpoints by codeType. close cancels the task and
 * drops the Activity, so late responses show no toast. A request error sets the countdown to zero,
 * and the next tick re-enables the button.
 */
package com.elveza.zgwy.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.log.XLog;

import com.elveza.commonlib.http.HttpManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信倒计时
 */


public class PostSMSUtil {

    private  static  PostSMSUtil instence;
     /**
      * This is the last Activity given to postCode. The HTTP callbacks read it for toasts, and
      * close() sets it to null.
      */
     Activity activity;
    /**
     * Creates the shared instance lazily on first use. Every caller then shares the same Timer,
     * countdown and Activity.
     */
    public  static PostSMSUtil getInstence(){
        if(instence == null){
            synchronized (PostSMSUtil.class){
                if (instence == null){
                    instence = new PostSMSUtil();
                    return instence;
                }
            }
        }
        return instence;
    }
    /**
     * Created once and never cancelled in this class. Each countdown is a new TimerTask scheduled
     * on this same Timer.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left in the countdown. The tick and both error callbacks write it.
     */
    private int time;
    private String uuid = "";
    TimerTask task;
    String type;

    public void postCode(final Activity mactivity, String phone, String codeType, final TextView button) {
        activity = mactivity;
        // The earlier task is cancelled so an older countdown stops updating its button.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: time starts at 60, and the first tick runs at once and shows
                        // "60s重新发送". Later ticks show 59 down to 1. The tick that sees 0 restores
                        // the button and cancels, about 60 seconds after the start.
                        if(time<=0){
                            button.setEnabled(true);
                            button.setText("获取验证码");
                            button.setClickable(true);
                            task.cancel();
                        }else{
                            button.setText(time+"s重新发送");
                            button.setClickable(false);
                        }
                        time--;

                    }
                });
            }
        };
        // time is set before scheduling, so the immediate first tick reads 60.
        time = 60;
        // Delay 0 and period 1000 ms give one tick per second, starting now.
        timer.schedule(task, 0, 1000);
        type = codeType;
        // An empty or null codeType uses sendValidateCode. Any non-empty value uses the
        // registration endpoint, and its content is otherwise ignored.
        if (TextUtils.isEmpty(codeType)) {
            postSMSCode(phone);
        }else {
            postAuthSMSCode(phone);
        }
    }

    private void postSMSCode(String phone) {
        try {
            final JSONObject json = new JSONObject();
            try {
                json.put("mobile",phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpManager.post("/api/publics/v1/sendValidateCode")
                    .upJson(json.toString())
                    .execute(new SimpleCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            // Zeroing time ends the countdown on the next tick, so the user can
                            // request again.
                            time = 0;
                            // activity is null after close(), so a response that arrives after the
                            // screen has gone shows nothing.
                            if (activity == null) return;
                            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (activity == null) return;
                            try {
                                JSONObject object = new JSONObject(response);
                                int state = object.optInt("state");
                                String msg = object.optString("msg");
                                // State 1 means the code was sent. Otherwise the server msg is
                                // shown. Transport errors show the error message.
                                if (state == 1) {
                                    Toast.makeText(activity,"验证码发送成功!",Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            // Any other exception while sending is logged, and the countdown keeps running.
            XLog.exception(e);
        }
    }

    /**
     * Same flow and error handling as postSMSCode, but posted to the registration endpoint.
     */
    private void postAuthSMSCode(String phone) {
        try {
            final JSONObject json = new JSONObject();
            try {
                json.put("mobile",phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpManager.post("/api/publics/v1/registerSendValidateCode")
                    .upJson(json.toString())
                    .execute(new SimpleCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            time = 0;
                            if (activity == null) return;
                            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (activity == null) return;
                            try {
                                JSONObject object = new JSONObject(response);
                                int state = object.optInt("state");
                                String msg = object.optString("msg");
                                if (state == 1) {
                                    Toast.makeText(activity,"验证码发送成功!",Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            XLog.exception(e);
        }
    }


    /**
     * The button keeps whatever text the last tick set, because nothing restores it after the task
     * is cancelled.
     */
    public  void close(){
        if (task != null){
            task.cancel();
            task = null;
        }
        activity = null;
    }

}
