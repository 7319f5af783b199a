/*
 * Requests an SMS verification code and runs a 60-second countdown on the caller's TextView.
 * postCode stores the activity, builds a fresh countdown TimerTask and picks the endpoint based on
 * whether type is empty. Each request captures that task, and on a state-1 reply schedules it on
 * the shared Timer only if it is still the current task. A request overtaken by a later postCode
 * or by close() therefore starts no countdown. close() cancels the task and drops the activity,
 * after which reply callbacks return without showing anything.
 */
package com.elveza.app.utils;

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

public class PostSMSUtil {
    private static PostSMSUtil instence;
    /**
     * One Timer is shared by every request. Nothing in this class cancels it.
     */
    private Timer timer = new Timer();
    String type;
    TimerTask task;//计时器
    Activity activity;//消息传递
    private String uuid = "";
    /**
     * Lazy singleton. Every caller shares one Timer and the last activity; each request counts its own 60 seconds.
     */
    public static PostSMSUtil getInstence() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instence == null) {
            synchronized (PostSMSUtil.class) {
                if (instence == null) {
                    instence = new PostSMSUtil();
                }
            }
        }
        return instence;
    }

    /**
     * 设置上传参数
     *
     * @param view
     * @param type
     */
    public void postCode(final Activity activity, final String phone, final String type, final TextView view) {

        this.activity = activity;
        // A new task replaces the field on every call, even if the previous one was never
        // scheduled.
        task = new TimerTask() {
            // this request's own count, so that countdowns running together each go one second a tick
            private int time = 60;

            @Override
            public void run() {
                // TimerTask.run executes on the Timer's thread, so the view changes and the
                // decrement are posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counting from 60, the ticks show "60s" down to "1s", and the next tick,
                        // about 60 s after the first, restores the view.
                        if (time <= 0) {
                            view.setEnabled(true);
                            view.setText("获取验证码");
                            view.setClickable(true);
                            // this countdown's own task: task may already hold a later request's
                            cancel();
                        } else {
                            view.setText(time + "s重新发送");
                            // Only clickability is turned off while counting. The view stays
                            // enabled, and before the first tick it is still clickable.
                            view.setClickable(false);
                        }
                        time--;
                    }
                });
            }
        };
        this.type = type;
        // A null or empty type uses sendValidateCode. Any other value uses
        // registerSendValidateCode.
        if (TextUtils.isEmpty(type)) {
            postSMSCode(phone);
        } else {
            postAuthSMSCode(phone);
        }
    }
    /**
     * 发送验证码
     *
     * @param phone
     */
    private void postSMSCode(final String phone) {
        try {
            // the task built for this request; a later postCode or close() replaces it
            final TimerTask pending = task;
            JSONObject object = new JSONObject();
            try {
                object.put("mobile", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpManager
                    .post("/api/publics/v1/sendValidateCode")
                    .upJson(object.toString())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // activity is the shared field, so this reflects the latest postCode
                            // caller, or null after close().
                            if (activity == null) return;
                            Toast.makeText(activity, "验证码发送失败!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (activity == null) return;
                            try {
                                JSONObject object = new JSONObject(response);
                                // optInt yields 0 when "state" is missing, so such a reply counts
                                // as a failure and shows msg, which is empty if absent.
                                int state = object.optInt("state");
                                String msg = object.optString("msg");
                                if (state == 1) {
                                    if (pending != null && pending == task) {
                                        // A delay of 0 and a period of 1000 ms make the first tick
                                        // run right away, then once a second.
                                        timer.schedule(pending, 0, 1000);
                                    }
                                    Toast.makeText(activity, "验证码发送成功!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions while building or sending the request are only logged, with no toast.
            XLog.exception(e);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    private void postAuthSMSCode(final String phone) {
        // Same flow as postSMSCode, but it posts to the registration endpoint chosen when type is
        // non-empty.
        try {
            // the task built for this request; a later postCode or close() replaces it
            final TimerTask pending = task;
            JSONObject object = new JSONObject();
            try {
                object.put("mobile", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpManager
                    .post("/api/publics/v1/registerSendValidateCode")
                    .upJson(object.toString())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            if (activity == null) return;
                            Toast.makeText(activity, "验证码发送失败!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (activity == null) return;
                            try {
                                JSONObject object1 = new JSONObject(response);
                                int state = object1.optInt("state");
                                String msg = object1.optString("msg");
                                if (state == 1) {
                                    // Starts the countdown only if no later postCode or close()
                                    // has replaced this request's task.
                                    if (pending != null && pending == task) {
                                        timer.schedule(pending, 0, 1000);
                                    }
                                    Toast.makeText(activity, "验证码发送成功!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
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
     * Stops the countdown ticks and lets go of the activity. The shared Timer is kept for later
     * requests.
     */
    public void close() {
        // Setting task to null also makes pending == task false for replies still in flight, so
        // they never start a countdown.
        if (task != null) {
            task.cancel();
            task = null;
        }
        activity = null;
    }
}
