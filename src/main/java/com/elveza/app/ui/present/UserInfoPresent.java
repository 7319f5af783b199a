/*
 * Each public setter funnels into post with a single key and value, and the endpoint answers with
 * JSON text whose state decides the outcome. State 1 copies the value into the cached PersonBean,
 * stores it back and shows a success toast. State 107 or 109 prompts for login, and any other
 * state shows the server's msg.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.ui.activity.EditeUserInfoActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves one profile field at a time for EditeUserInfoActivity. On success the cached user is updated
 * too; otherwise the server's msg is shown.
 */
public class UserInfoPresent extends XPresent<EditeUserInfoActivity> {

    public void setNickName(String nickName) {
        // Nickname and sex share one endpoint, and each call sends only one of the two keys.
        post("/api/accounts/v1/pcOrApp-setNickNameAndSex", "nickName", nickName);
    }

    public void setSex(int sex) {
        post("/api/accounts/v1/pcOrApp-setNickNameAndSex", "sex", sex);
    }

    public void setAddress(String address) {
        post("/api/accounts/v1/pcOrApp-setAddress", "address", address);
    }

    public void setHeadImg(String icon) {
        post("/api/accounts/v1/pcOrApp-setIcon", "icon", icon);
    }

    /**
     * value must match key: a String for nickName, address and icon, and an Integer for sex.
     * Otherwise the casts in the success branch throw ClassCastException.
     */
    private void post(String url, final String key, final Object value) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(url)
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(getV()) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // optInt gives 0 when state is missing or not a number, which falls
                            // through to the msg toast.
                            int state = result.optInt("state");
                            if (state == 1) {
                                PersonBean user = UserManager.getInstance().getUserInfo();
                                if (user != null) {
                                    // The switch is keyed on the field name, and any key other
                                    // than the first three is treated as icon.
                                    switch (key) {
                                        case "nickName":
                                            user.setNickName((String) value);
                                            break;
                                        case "sex":
                                            // The int passed to setSex was boxed to Integer by the
                                            // Object parameter, so this cast unboxes it back.
                                            user.setSex((Integer) value);
                                            break;
                                        case "address":
                                            user.setAddress((String) value);
                                            break;
                                        default:
                                            user.setIcon((String) value);
                                            break;
                                    }
                                    // Written back so later readers of the cached user, such as
                                    // PersonHomeActivity's own page, see the new value.
                                    UserManager.getInstance().setUserInfo(user);
                                }
                                getV().showToast("修改成功");
                            } else if (state == 107 || state == 109) {
                                showNoLogin();
                            } else {
                                getV().showToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
