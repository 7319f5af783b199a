/*
 * Plain holder for a user account: id, login account, password, nickname and avatar, all public
 * strings.
 */
package com.elveza.commonlib.bean;

public class AccountBean {
    /**
     * id
     */
    public String id;
    /**
     * 账号
     */
    public String account;
    /**
     * 密码
     */
    public String pwd;
    /**
     * 昵称
     */
    public String name;
    /**
     * 头像
     */
    public String icon;
}
