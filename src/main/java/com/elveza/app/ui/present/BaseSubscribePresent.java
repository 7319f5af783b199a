/*
 * Abstract presenter base, typed on a BaseActivity subclass, offering three empty protected
 * request hooks that subclasses may override.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseActivity;

public abstract class BaseSubscribePresent<S extends BaseActivity> extends XPresent {

    protected void attentionRequest(){

    }

    protected void ShareRequest(){

    }

    protected void lookCommentRequest(){

    }
}
