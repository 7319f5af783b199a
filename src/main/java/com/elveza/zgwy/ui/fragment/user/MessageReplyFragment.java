/*
 * Both layouts open MessageCommentActivity with a different type extra through one click handler
 * that OnClick binds. initData needs no setup because all the views come from the layout.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gcssloop.widget.RCRelativeLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.zgwy.R;
import com.elveza.zgwy.ui.activity.user.MessageCommentActivity;

/**
 * 描述：消息通知 - 评论回复
 * 评论留言：根据type传递的参数（0：留言 1：回复）
 */
public class MessageReplyFragment extends BaseListFragment {
    @BindView(R.id.leave_layout)
    RCRelativeLayout leaveLayout;
    @BindView(R.id.reply_layout)
    RCRelativeLayout replyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_reply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.leave_layout, R.id.reply_layout})
    public void onViewClicked(View view) {
        // A click from any other id falls through the switch without effect, and only these two
        // ids are bound.
        switch (view.getId()) {
            case R.id.leave_layout://留言
                Router.newIntent(context).putInt("type", 0).to(MessageCommentActivity.class).launch();
                break;
            case R.id.reply_layout://回复
                Router.newIntent(context).putInt("type", 1).to(MessageCommentActivity.class).launch();
                break;
        }
    }
}
