/*
 * Renders a course sign-up list made of date header rows and sign-up rows. Each sign-up row is
 * styled from its integer use state. That state sets a status label, its color, and which of two
 * action buttons are shown, labelled and positioned. Taps on those buttons are registered with the
 * base adapter, so they reach whatever child-click listener the host installs. Tapping the row
 * itself opens MyCourseInfoActivity with the state, a page value and the sign-up id. The page
 * value comes from the constructor, except for state 102.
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
import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.bean.MyCourseTimeBean;
import com.elveza.app.ui.activity.user.MyCourseInfoActivity;

import java.util.List;

public class MyCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types for date header rows and sign-up rows; each item's type must be one of these for
     * the casts in convert to hold.
     */
    public static final int ITEM_DATE = 101;
    public static final int ITEM_LIST = 102;
    /**
     * Fixed for the adapter's lifetime and forwarded as the "page" extra on row taps, except for
     * state 102.
     */
    private int page;

    public MyCourseAdapter(List<MultiItemEntity> data, int page) {
        super(data);
        this.page = page;
        addItemType(ITEM_DATE, R.layout.fragment_my_course_time_item);
        addItemType(ITEM_LIST, R.layout.fragment_my_course_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        // A null item leaves the recycled row showing its previous content, since nothing is
        // rebound.
        if (multiItem != null){
            switch (holder.getItemViewType()){
                case ITEM_DATE:
                    holder.setText(R.id.time_tv, ((MyCourseTimeBean) multiItem).time);
                    break;
                case ITEM_LIST:
                    final TextView stateTv = (TextView) holder.getView(R.id.state_tv);
                    final TextView leftBtn = (TextView) holder.getView(R.id.left_btn);
                    final TextView rightBtn = (TextView) holder.getView(R.id.right_btn);
                    // Registers the buttons with the base adapter's child-click mechanism; the
                    // host then tells the two buttons apart by view id and the row's adapter
                    // position.
                    holder.addOnClickListener(R.id.left_btn);
                    holder.addOnClickListener(R.id.right_btn);
                    final MyCourseBean.DatasBean.TrainSignupInfoBean infoBean = (MyCourseBean.DatasBean.TrainSignupInfoBean) multiItem;
                    holder.setText(R.id.title_tv, infoBean.getTitle());
                    // Start and end strings are joined with a hyphen exactly as the bean returns
                    // them, with no reformatting.
                    holder.setText(R.id.time_tv, infoBean.getStrTrainStartTime() + "-" + infoBean.getStrTrainEndTime());
                    holder.setText(R.id.location_tv, infoBean.getAddress());
                    holder.setText(R.id.order_number_tv, infoBean.getOrdernNum());
                    RelativeLayout.LayoutParams leftParams;
                    RelativeLayout.LayoutParams rightParams;
                    // Declared final so the row click listener created below captures the state
                    // from this bind.
                    final int state = infoBean.getUseState();
                    leftParams = (RelativeLayout.LayoutParams) leftBtn.getLayoutParams();
                    rightParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
                    // Each case sets the visibility of both buttons, because recycled views keep
                    // whatever the last bound state left. Layout rules are added to the shared
                    // params object in place, and a rule stays on a recycled view until some later
                    // case removes it.
                    switch (state){
                        case 100://待培训
                            stateTv.setText("待培训");
                            stateTv.setTextColor(0xFF42A8FF);
                            leftBtn.setVisibility(View.VISIBLE);
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("退学");
                            rightBtn.setText("签到");
                            // With both buttons visible, the left button drops its parent-right
                            // alignment and sits just left of the right button. Otherwise the two
                            // would overlap at the right edge.
                            leftParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                            leftBtn.setLayoutParams(leftParams);
                            break;
                        case 101://驳回
                            stateTv.setText("驳回");
                            stateTv.setTextColor(0xFFFA3C2D);
                            leftBtn.setVisibility(View.VISIBLE);
                            rightBtn.setVisibility(View.VISIBLE);
                            leftParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                            leftBtn.setText("删除");
                            rightBtn.setText("重新报名");
                            break;
                        // Only the right button is shown, and no layout rule is changed for this
                        // state.
                        case 102://已培训，待评价
                            stateTv.setText("已培训");
                            stateTv.setTextColor(0xFF7AB64A);
                            rightBtn.setText("评价");
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                        // Only the left button is shown, pinned to the parent's right edge so that
                        // it takes the place of the hidden right button.
                        case 103://已完成
                            stateTv.setText("完成");
                            stateTv.setTextColor(0xFF7AB64A);
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("删除");
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.GONE);
                            break;
                        case 104://退学审核中
                            stateTv.setText("审核中");
                            stateTv.setTextColor(0xFFFA63B6);
                            rightBtn.setText("取消退学");
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 1://待审核
                            stateTv.setText("待审核");
                            stateTv.setTextColor(0xFFFFC22E);
                            // INVISIBLE, unlike GONE, keeps the right button's space in the layout
                            // while hiding it.
                            rightBtn.setVisibility(View.INVISIBLE);
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("取消报名");
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            break;
                        // No action is available in this state, so both buttons are removed from
                        // the layout.
                        case 5://培训中
                            stateTv.setText("培训中");
                            stateTv.setTextColor(0xFF42A8FF);
                            leftBtn.setVisibility(View.GONE);
                            rightBtn.setVisibility(View.GONE);
                            break;
                        case 4://失效
                            stateTv.setText("失效");
                            stateTv.setTextColor(0xFF999999);
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("删除");
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.GONE);
                            break;
                        case 106://退学成功
                            stateTv.setText("退学成功");
                            stateTv.setTextColor(0xFF1DAA34);
                            rightBtn.setVisibility(View.VISIBLE);
                            rightBtn.setText("再次报名");
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 107://退学失败
                            stateTv.setText("退学失败");
                            stateTv.setTextColor(0xFFFF8342);
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("退学");
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.INVISIBLE);
                            break;
                        // Unknown states clear the label and hide both buttons. The label color is
                        // not reset, so it keeps the last color set on this view.
                        default:
                            stateTv.setText("");
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                    }
                    // A new listener is set on each bind, replacing the one from the view's
                    // previous row.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // State 102 always sends page 102. For example, a row in state 102 on
                            // an adapter built with page 0 opens the detail screen with page 102,
                            // while a row in state 100 on the same adapter sends page 0.
                            if (state == 102) {
                                Router.newIntent((Activity) mContext).putInt("state", state)
                                        .putInt("page", 102)
                                        .putString("id", infoBean.getId())
                                        .to(MyCourseInfoActivity.class)
                                        .launch();
                            } else
                            Router.newIntent((Activity) mContext).putInt("state", state)
                                    .putInt("page",page)
                                    .putString("id", infoBean.getId())
                                    .to(MyCourseInfoActivity.class)
                                    .launch();
                        }
                    });
                    break;
            }
        }
    }
}
