/*
 * Keeps the signed-in user's profile and a list of saved accounts in ACache, through a lazily
 * created singleton. The profile is stored as JSON under person and is read again from the cache
 * on every getUserInfo. The account list is a JSONArray under accountList whose elements are JSON
 * strings, one per account, kept unique by id.
 */
package com.elveza.commonlib.http;

import cn.droidlover.xdroidmvp.cache.ACache;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.bean.AccountBean;
import com.elveza.commonlib.bean.PersonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserManager {

    private static UserManager instance;
    private PersonBean personBean;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public boolean getIsAuth() {
        // getUserInfo never returns null, so this reads the state of the cached user or of an
        // empty bean. Only state 2 counts as authenticated.
        return getUserInfo().getAuthenState() == 2;
    }

    /**
     * 获取用户信息
     *
     * @return 获取用户信息
     */
    public PersonBean getUserInfo() {
        // The cache is read on every call and overwrites personBean. A missing entry yields null
        // and then an empty PersonBean. Malformed JSON removes the entry and leaves the previous
        // personBean in place.
        String person = ACache.get(Latte.getApplicationContext()).getAsString("person");

        Gson gson = new Gson();
        try {
            personBean = gson.fromJson(person, PersonBean.class);
        } catch (JsonSyntaxException e) {
            ACache.get(Latte.getApplicationContext()).remove("person");
        }
        if (personBean == null) {
            personBean = new PersonBean();
        }
        return personBean;
    }


    /**
     * 设置用户信息
     *
     * @param personBean
     */
    public void setUserInfo(PersonBean personBean) {
        if (personBean != null) {
            this.personBean = personBean;
            Gson gson = new Gson();
            String json = gson.toJson(personBean);
            ACache.get(Latte.getApplicationContext()).put("person", json);
        }
    }

    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        personBean = null;
        ACache.get(Latte.getApplicationContext()).remove("person");
    }

    /**
     * 获取账号列表
     *
     * @return 获取账号列表
     */
    public List<AccountBean> getAccount() {
        Gson gson = new Gson();
        List<AccountBean> accountBeans = new ArrayList<>();
        JSONArray jsonArray = ACache.get(Latte.getApplicationContext()).getAsJSONArray("accountList");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    // An element that cannot be read is skipped, so the result can be shorter than
                    // the stored array.
                    AccountBean accountBean = gson.fromJson(jsonArray.get(i).toString(), AccountBean.class);
                    accountBeans.add(accountBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return accountBeans;
    }

    /**
     * 添加账号到列表中
     *
     * @param accountBean 添加的account
     */
    public void setAccount(AccountBean accountBean) {
        Gson gson = new Gson();
        JSONArray jsonArray = ACache.get(Latte.getApplicationContext()).getAsJSONArray("accountList");
        if (jsonArray != null) {
            int length = jsonArray.length();
            // Walking from the end keeps the indices of elements not yet visited valid when one is
            // removed.
            for (int i = length - 1; i >= 0; i--) {
                try {
                    // Each element is cast to String because accounts are stored as JSON strings
                    // rather than as objects.
                    AccountBean bean = gson.fromJson((String) jsonArray.get(i), AccountBean.class);
                    if (bean.id.equals(accountBean.id)) {
                        jsonArray.remove(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The account is appended after any entry with the same id is removed, so an update
            // moves it to the end. For example, [A id 1, B id 2] plus A' with id 1 becomes [B,
            // A'].
            jsonArray.put(gson.toJson(accountBean));
            ACache.get(Latte.getApplicationContext()).put("accountList", jsonArray);
        } else {
            JSONArray jsonArray1 = new JSONArray();
            jsonArray1.put(gson.toJson(accountBean));
            ACache.get(Latte.getApplicationContext()).put("accountList", jsonArray1);
        }
    }

    /**
     * 清除账号列表
     */
    public void clearAccount() {
        ACache.get(Latte.getApplicationContext()).remove("accountList");
    }
}
