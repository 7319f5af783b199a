/*
 * Opens the same message-comment screen from two layouts, passing "type" 0 for the leave layout
 * and 1 for the reply layout. The clicks reach onViewClicked through the @OnClick binding.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.MessageCommentActivity;
import com.elveza.commonlib.base.BaseListFragment;

public class MessageReplyFragment extends BaseListFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_reply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Both ids lead here, and the view's id picks the "type" extra. Any other id does nothing.
     */
    @OnClick({R.id.leave_layout, R.id.reply_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leave_layout:
                Router.newIntent(context).putInt("type", 0).to(MessageCommentActivity.class).launch();
                break;
            case R.id.reply_layout:
                Router.newIntent(context).putInt("type", 1).to(MessageCommentActivity.class).launch();
                break;
        }
    }
}
