package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.MessageTypeListBean;
import com.elveza.app.weight.SignCountView;

import java.util.List;

/**
 * Lists the four message categories, each with a fixed name, an icon, and an unread badge.
 */
public class MessageTypeListAdapter extends BaseQuickAdapter<MessageTypeListBean.message,BaseViewHolder> {

    public MessageTypeListAdapter(@LayoutRes int layoutResId, @Nullable List<MessageTypeListBean.message> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, MessageTypeListBean.message item) {

        RelativeLayout relativeLayout  = (RelativeLayout) helper.getView(R.id.message_layout);

        int  unread = item.getUnreadCount();
        if(unread >0){
            helper.setVisible(R.id.describe,true);
            if(item.getSimpleData()!=null){
                helper.setText(R.id.describe,item.getSimpleData().getTitle());
                helper.setText(R.id.time_tv,item.getSimpleData().getCreateTime());

                // The badge is offset by -12dp horizontally and 2dp vertically. It is attached
                // only when unread > 0 and a preview exists.
                SignCountView signCountView = new SignCountView(mContext);
                signCountView.setSignCountMargin(-QMUIDisplayHelper.dp2px(mContext,12), QMUIDisplayHelper.dp2px(mContext,2));
                signCountView.showSignCountView(unread, relativeLayout);
            }
        }else{
            helper.setVisible(R.id.describe,false);
            // A row read since it was last shown drops its badge.
            for (int i = relativeLayout.getChildCount() - 1; i >= 0; i--) {
                if (relativeLayout.getChildAt(i) instanceof SignCountView) {
                    relativeLayout.removeViewAt(i);
                }
            }
        }

        // Types 1 to 4 set the name and icon. Any other value leaves whatever the recycled view
        // held.
        switch (item.getMessageType()){
            case 1:
                helper.setText(R.id.name,"系统消息");
                helper.setImageResource(R.id.message_icon,R.drawable.icon_message1);
                break;
            case 2:
                helper.setText(R.id.name,"通知公告");
                helper.setImageResource(R.id.message_icon,R.drawable.icon_message2);
                break;
            case 3:
                helper.setText(R.id.name,"社团消息");
                helper.setImageResource(R.id.message_icon,R.drawable.icon_message3);
                break;
            case 4:
                helper.setText(R.id.name,"直播提醒");
                helper.setImageResource(R.id.message_icon,R.drawable.icon_message4);
                break;
        }
    }

    /**
     * Always reports four rows, one per message type, whatever the data size. Headers, footers and
     * empty views are not counted.
     */
    @Override
    public int getItemCount() {
        return 4;
    }
}
