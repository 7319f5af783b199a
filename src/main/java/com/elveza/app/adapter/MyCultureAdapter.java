/*
 * Renders a culture distribution list made of date header rows and distribution rows. Each
 * distribution row shows the distribute time, address and order number. Its integer use state sets
 * a status label, a color, and the text, visibility and placement of two action buttons. Button
 * taps go to the base adapter's child-click mechanism for the host to handle. Tapping a row opens
 * MyCultureInfoActivity through InfoOnclickListener with the state, the adapter's page value and
 * the record id.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.R;
import com.elveza.app.bean.MyCultureBean;
import com.elveza.app.bean.MyCultureTimeBean;
import com.elveza.app.ui.activity.user.MyCultureInfoActivity;

import java.util.List;

public class MyCultureAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types for header rows and distribution rows; the casts in convert assume each item's
     * type matches one of these.
     */
    public static final int ITEM_DATE = 101;
    public static final int ITEM_LIST = 102;
    /**
     * Set once in the constructor and copied into each row's click listener.
     */
    private int page;

    public MyCultureAdapter(List<MultiItemEntity> data, int page) {
        super(data);
        this.page = page;
        addItemType(ITEM_DATE, R.layout.fragment_my_course_time_item);
        addItemType(ITEM_LIST, R.layout.fragment_my_course_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        // A null item skips binding, so a recycled view keeps its previous contents.
        if (multiItem != null){
            switch (holder.getItemViewType()){
                case ITEM_DATE:
                    holder.setText(R.id.time_tv, ((MyCultureTimeBean) multiItem).time);
                    break;
                case ITEM_LIST:
                    TextView stateTv = (TextView) holder.getView(R.id.state_tv);
                    TextView leftBtn = (TextView) holder.getView(R.id.left_btn);
                    TextView rightBtn = (TextView) holder.getView(R.id.right_btn);
                    RelativeLayout.LayoutParams leftParams;
                    RelativeLayout.LayoutParams rightParams;
                    // Both buttons are registered on every bind, even when the state then hides
                    // them; hidden views receive no taps.
                    holder.addOnClickListener(R.id.left_btn);
                    holder.addOnClickListener(R.id.right_btn);
                    final MyCultureBean.DatasBean.CultureDistributeInfoBean bean = (MyCultureBean.DatasBean.CultureDistributeInfoBean) multiItem;
                    holder.setText(R.id.title_tv, bean.getTitle());
                    holder.setText(R.id.time_tv, bean.getStrDistributeTime());
                    holder.setText(R.id.location_tv, bean.getAddress());
                    holder.setText(R.id.order_number_tv, bean.getOrdernNum());
                    // These are the live params objects of the two buttons, so addRule and
                    // removeRule below change the views' layout directly.
                    leftParams = (RelativeLayout.LayoutParams) leftBtn.getLayoutParams();
                    rightParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
                    int useState = bean.getUseState();
                    // Each case sets the label, the color and the visibility of the buttons it
                    // uses. Layout rules only accumulate on the shared params, except where a case
                    // removes ALIGN_PARENT_RIGHT.
                    switch (useState){
                        case 1://待审核
                            stateTv.setText("待审核");
                            stateTv.setTextColor(0xFFFFC22E);
                            leftBtn.setText("取消申请");
                            // With the right button gone, the left button is pinned to the
                            // parent's right edge.
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        case 100://待配送
                            stateTv.setText("待配送");
                            stateTv.setTextColor(0xFF42A8FF);
                            // With both buttons visible, the left button must leave the right edge
                            // and sit left of the right button so that they do not overlap.
                            leftParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                            leftBtn.setLayoutParams(leftParams);
                            leftBtn.setText("退订");
                            rightBtn.setText("确认");
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        case 101://驳回
                            stateTv.setText("驳回");
                            stateTv.setTextColor(0xFFFA3C2D);
                            leftBtn.setText("删除");
                            rightBtn.setText("重新预约");
                            leftParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                            leftBtn.setLayoutParams(leftParams);
                            // Anchors the right button to the right edge so the left button's
                            // LEFT_OF rule has a fixed reference.
                            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        // Only the right button appears; the left button is GONE, so its layout
                        // rules have no effect.
                        case 102://已配送，待评价
                            stateTv.setText("已配送");
                            stateTv.setTextColor(0xFF7AB64A);
                            rightBtn.setText("评价");
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 103://已完成
                            stateTv.setText("完成");
                            stateTv.setTextColor(0xFF7AB64A);
                            leftBtn.setText("删除");
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        case 104://退订审核中
                            stateTv.setText("审核中");
                            stateTv.setTextColor(0xFFFA63B6);
                            rightBtn.setText("取消退订");
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 4://失效
                            stateTv.setText("失效");
                            stateTv.setTextColor(0xFF999999);
                            leftBtn.setText("删除");
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        // No action is offered, so both buttons are removed from the layout.
                        case 5://配送中
                            stateTv.setText("配送中");
                            stateTv.setTextColor(0xFF42A8FF);
                            leftBtn.setVisibility(View.GONE);
                            rightBtn.setVisibility(View.GONE);
                            break;
                        case 106://退订成功
                            stateTv.setText("退订成功");
                            stateTv.setTextColor(0xFF1DAA34);
                            rightBtn.setText("再次预约");
                            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftBtn.setVisibility(View.GONE);
                            rightBtn.setVisibility(View.VISIBLE);
                            break;
                        case 107://退订失败
                            stateTv.setText("退订失败");
                            stateTv.setTextColor(0xFFFF8342);
                            leftBtn.setText("退订");
                            leftBtn.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the right button's space, so the left button keeps
                            // whatever position its rules give it.
                            rightBtn.setVisibility(View.INVISIBLE);
                            break;
                        // Unknown states clear the label and hide both buttons; the text color
                        // from an earlier bind is left as it was.
                        default:
                            stateTv.setText("");
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                    }
                    // The state is read again from the bean rather than taken from useState. The
                    // distribute time is passed in as well.
                    holder.itemView.setOnClickListener(new InfoOnclickListener(bean.getUseState(), page, bean.getId(), bean.getStrDistributeTime()));
                    break;
            }
        }
    }

    /**
     * Captures the values at bind time, so a tap uses the data of the row that was last bound to
     * the view.
     */
    private class InfoOnclickListener implements View.OnClickListener{

        private int state;
        private int page;
        private String id;

        /**
         * Only state, page and id are stored; the distributeTime argument is not kept.
         */
        public InfoOnclickListener(int state, int page, String id, String distributeTime) {
            this.state = state;
            this.page = page;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // mContext must be an Activity for this cast. The three values travel as the "state",
            // "page" and "id" extras.
            Router.newIntent((Activity) mContext).putInt("state", state).putInt("page", page).putString("id", id)
                    .to(MyCultureInfoActivity.class).launch();
        }
    }

}
