package com.qcloud.live.present;

import cn.droidlover.xdroidmvp.mvp.IView;

/**
 * Live room view: BrowsePresent calls back when a follow or a like succeeded (state 1).
 */
public interface BrowseV extends IView<BrowsePresent> {
    void postAttentionResult();

    void postLikeResult();
}
