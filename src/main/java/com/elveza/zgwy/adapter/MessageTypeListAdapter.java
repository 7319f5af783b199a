package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MessageTypeListBean;
import com.elveza.zgwy.weight.SignCountView;

import java.util.List;

/**
 * @desc 消息分类列表
 */
public class MessageTypeListAdapter extends BaseQuickAdapter<MessageTypeListBean.message, BaseViewHolder> {
    public MessageTypeListAdapter(@LayoutRes int layoutResId, @Nullable List<MessageTypeListBean.message> data) {
        super(layoutResId, data);
    }

    /**
     * Always three rows whatever the data size, so entries past the third are never shown and the
     * data should hold at least three items.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageTypeListBean.message item) {
        RelativeLayout messageLayout = helper.getView(R.id.message_layout);
        int unreadCount = item.getUnreadCount();
        // The description shows only with unread messages; title, time and badge are also set only
        // when simple data is present.
        if (unreadCount > 0) {
            helper.setVisible(R.id.describe, true);
            if (item.getSimpleData() != null) {
                helper.setText(R.id.describe, item.getSimpleData().getTitle());
                helper.setText(R.id.time_tv,item.getSimpleData().getCreateTime());
                // A new badge view is built on every bind and placed on message_layout with a
                // margin of -12dp and 2dp, converted to pixels for the screen density.
                SignCountView signCountView = new SignCountView(mContext);
                signCountView.setSignCountMargin(-QMUIDisplayHelper.dp2px(mContext, 12), QMUIDisplayHelper.dp2px(mContext, 2));
                signCountView.showSignCountView(unreadCount, messageLayout);
            }
        } else {
            helper.setVisible(R.id.describe, false);
        }
        // Message types 1 to 4 set the name and icon; any other value leaves what the recycled row
        // already showed.
        switch (item.getMessageType()) {
            case 1:
                helper.setText(R.id.name, "系统消息");
                helper.setImageResource(R.id.message_icon, R.drawable.icon_message1);
                break;
            case 2:
                helper.setText(R.id.name, "通知公告");
                helper.setImageResource(R.id.message_icon, R.drawable.icon_message2);
                break;
            case 3:
                helper.setText(R.id.name, "社团消息");
                helper.setImageResource(R.id.message_icon, R.drawable.icon_message3);
                break;
            case 4:
                helper.setText(R.id.name, "直播提醒");
                helper.setImageResource(R.id.message_icon, R.drawable.icon_message4);
                break;
            default:
                break;
        }

    }
}
