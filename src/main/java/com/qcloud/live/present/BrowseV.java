package com.qcloud.live.present;

import cn.droidlover.xdroidmvp.mvp.IView;

/**
 * Callbacks from BrowsePresent; the flag is true only when the response state is 1. A follow reports
 * its success through postAttentionResult.
 */
public interface BrowseV extends IView<BrowsePresent> {
    void postLikeResult(boolean bool);

    void postIsLikeResult(boolean bool);

    void postAttentionResult();

}
