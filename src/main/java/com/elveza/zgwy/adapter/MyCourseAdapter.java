/*
 * Renders one list that mixes date headers and course-signup entries, choosing each row's layout
 * from the item's type, ITEM_DATE or ITEM_LIST, as registered in the constructor. For a signup
 * entry, convert combines the entry's numeric state with whether its training end time has passed.
 * From these it sets a status label, a colour, and a pair of left/right buttons whose clicks go
 * out through the base adapter's child-click listener. Tapping the whole row opens
 * MyCourseInfoActivity with the state, a page value and the entry id. The page value is the one
 * given at construction, except for state 102, which sends 102.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MyCourseBean;
import com.elveza.zgwy.bean.MyCourseTimeBean;
import com.elveza.zgwy.ui.activity.user.MyCourseInfoActivity;

import java.util.List;

public class MyCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys: an item's MultiItemEntity type must return one of these to match a
     * registered layout.
     */
    public static final int ITEM_DATE = 101;
    public static final int ITEM_LIST = 102;
    /**
     * Sent as the "page" extra when a row is tapped, except when the row's state is 102.
     */
    private int page;
    public MyCourseAdapter(List<MultiItemEntity> data,int page) {
        super(data);
        this.page = page;
        // Each type is registered here, before any binding; a type with no registered layout has
        // nothing for the base adapter to inflate.
        addItemType(ITEM_DATE, R.layout.fragment_my_course_time_item);
        addItemType(ITEM_LIST, R.layout.fragment_my_course_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A null entry is not bound, so the recycled row keeps whatever it showed before.
        if (item != null) {
            switch (helper.getItemViewType()) {
                case ITEM_DATE://日期
                    // Date rows are cast to MyCourseTimeBean, so any item reporting ITEM_DATE must
                    // be that class.
                    helper.setText(R.id.time_tv, ((MyCourseTimeBean) item).time);
                    break;
                case ITEM_LIST://课程
                    TextView stateTv = helper.getView(R.id.state_tv);
                    TextView leftBtn = helper.getView(R.id.left_btn);
                    TextView rightBtn = helper.getView(R.id.right_btn);
                    // The buttons are only registered for child clicks here; what each label does
                    // is decided by whoever listens to the adapter.
                    helper.addOnClickListener(R.id.left_btn);
                    helper.addOnClickListener(R.id.right_btn);
                    MyCourseBean.DatasBean.TrainSignupInfoBean infoBean = (MyCourseBean.DatasBean.TrainSignupInfoBean) item;
                    helper.setText(R.id.title_tv, infoBean.getTitle());
                    // Start and end strings are joined as "start-end".
                    helper.setText(R.id.time_tv, infoBean.getStrTrainStartTime() + "-" + infoBean.getStrTrainEndTime());
                    helper.setText(R.id.location_tv, infoBean.getAddress());
                    helper.setText(R.id.order_number_tv, infoBean.getOrdernNum());
                    int state = infoBean.getState();
                    String trainEndTime = infoBean.getTrainEndTime();
                    // Splits states 100 and 102 into two variants each: an expired pending
                    // training shows as invalid with a delete button, and an expired in-progress
                    // one shows as trained with an evaluate button.
                    boolean isOverdue = RxTimeUtils.isOverdue(trainEndTime);
                    // Rows are recycled, so the cases set the label, colour, button text and
                    // visibility, and they add or clear the left button's ALIGN_PARENT_RIGHT rule.
                    // A state not listed here leaves these views as the previous row bound them.
                    switch (state) {
                        case 1://待审核
                            stateTv.setText("待审核");
                            stateTv.setTextColor(0xffffc22e);
                            rightBtn.setVisibility(View.INVISIBLE);
                            leftBtn.setText("取消报名");
                            ((RelativeLayout.LayoutParams)leftBtn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            break;
                        case 100://待培训
                            if (isOverdue) {
                                stateTv.setText("失效");
                                stateTv.setTextColor(0xff999999);
                                leftBtn.setText("删除");
                                ((RelativeLayout.LayoutParams)leftBtn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                rightBtn.setVisibility(View.GONE);
                            } else {
                                stateTv.setText("待培训");
                                stateTv.setTextColor(0xff42a8ff);
                                ((RelativeLayout.LayoutParams)leftBtn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                                leftBtn.setVisibility(View.VISIBLE);
                                rightBtn.setVisibility(View.VISIBLE);
                                leftBtn.setText("退学");
                                rightBtn.setText("签到");
                            }

                            break;
                        case 101://驳回
                            stateTv.setText("驳回");
                            stateTv.setTextColor(0xfffa3c2d);
                            leftBtn.setVisibility(View.VISIBLE);
                            rightBtn.setVisibility(View.VISIBLE);
                            ((RelativeLayout.LayoutParams)leftBtn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                            leftBtn.setText("删除");
                            rightBtn.setText("重新报名");
                            break;
                        case 102://培训中
                            if (isOverdue) {
                                // In progress but past its end time: shown as trained, with only
                                // the evaluate button left.
                                stateTv.setText("已培训");
                                stateTv.setTextColor(0xff7ab64a);

                                rightBtn.setText("评价");
                                rightBtn.setVisibility(View.VISIBLE);
                                leftBtn.setVisibility(View.GONE);

                            } else {
                                stateTv.setText("培训中");
                                stateTv.setTextColor(0xff42a8ff);
                                leftBtn.setVisibility(View.GONE);
                                rightBtn.setVisibility(View.GONE);
                            }
                            break;
                        case 103://培训完成删除
                            stateTv.setText("完成");
                            stateTv.setTextColor(0xff7ab64a);
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("删除");
                            ((RelativeLayout.LayoutParams)leftBtn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.GONE);
                            break;
                        case 104://审核中
                            stateTv.setText("审核中");
                            stateTv.setTextColor(0xfffa63b6);
                            // The text is set, but the button stays gone in this state.
                            rightBtn.setText("取消退学");
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 106://退学成功
                            stateTv.setText("退学成功");
                            stateTv.setTextColor(0xff1daa34);
                            rightBtn.setText("再次报名");
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 107://退学失败
                            stateTv.setText("退学失败");
                            stateTv.setTextColor(0xffff8342);
                            leftBtn.setText("退学");
                            ((RelativeLayout.LayoutParams)leftBtn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                            rightBtn.setVisibility(View.INVISIBLE);
                            break;

                    }
                    // The listener captures this binding's state, infoBean and page, and it is
                    // replaced each time the row is rebound.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // State 102 opens the detail screen with page fixed at 102 instead of
                            // the adapter's page.
                            if (state == 102) {
                                // mContext is cast to Activity, so the adapter has to be attached
                                // within an Activity context.
                                Router.newIntent((Activity) mContext)
                                        .putInt("state", state)
                                        .putInt("page", 102)
                                        .putString("id", infoBean.getId())
                                        .to(MyCourseInfoActivity.class)
                                        .launch();
                            } else {
                                Router.newIntent((Activity) mContext)
                                        .putInt("state", state)
                                        .putInt("page", page)
                                        .putString("id", infoBean.getId())
                                        .to(MyCourseInfoActivity.class)
                                        .launch();
                            }

                        }
                    });
                    break;
            }
        }
    }
}
