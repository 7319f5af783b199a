package com.elveza.zgwy.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseActivity;

/**
 * 公共订阅类
 */
public abstract class BaseSubscribePresent<S extends BaseActivity> extends XPresent {

    /**
     * 查看评论
     */
    protected void lookCommentRequest() {

    }
    /**
     * 关注
     */
    protected void attentionRequest() {

    }

    /**
     * 分享
     */
    protected void ShareRequest() {

    }


}
