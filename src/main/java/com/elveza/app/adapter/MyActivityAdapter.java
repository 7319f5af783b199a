/*
 * Feeds a reservation list that mixes date header rows with reservation rows, choosing each row's
 * layout by its MultiItemEntity type. Header rows show one time string. Reservation rows show
 * title, time, address, order number, ticket count and seats, and a state code then drives the
 * status label, its color, and the text, visibility and placement of two action buttons. Taps on
 * the two buttons go through the base adapter's child-click mechanism. A tap on the row itself
 * opens MyActivityInfoActivity with the state, the page value given at construction and the
 * reservation id.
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
import com.elveza.app.bean.MyActivityBean;
import com.elveza.app.bean.MyActivityTimeBean;
import com.elveza.app.ui.activity.user.MyActivityInfoActivity;

import java.util.List;

public class MyActivityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type codes: items must return one of these from getItemType so that the cast in convert
     * matches the item's class.
     */
    public static final int ITEM_DATE = 101;
    public static final int ITEM_LIST = 102;

    /**
     * Passed unchanged to the detail screen as the page extra.
     */
    private int page;

    public MyActivityAdapter(List<MultiItemEntity> data ,int page) {
        super(data);
        this.page = page;
        // Each view type is registered with its layout here so the base adapter can inflate the
        // right row.
        addItemType(ITEM_DATE, R.layout.fragment_my_course_time_item);
        addItemType(ITEM_LIST, R.layout.fragment_my_activity_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        if (item != null) {

            // Each case casts by view type, so an ITEM_DATE item must be a MyActivityTimeBean and
            // an ITEM_LIST item a ReservatInfoBean, or the cast throws ClassCastException.
            switch (helper.getItemViewType()) {
                case ITEM_DATE:
                    //课程表时间
                    MyActivityTimeBean myActivityTimeBean = (MyActivityTimeBean) item;
                    helper.setText(R.id.time_tv, myActivityTimeBean.time);
                    break;
                case ITEM_LIST:
                    ///我的活动列表
                    TextView state_tv;
                    TextView left_btn,right_btn;
                    state_tv = (TextView) helper.getView(R.id.state_tv);
                    left_btn = (TextView) helper.getView(R.id.left_btn);
                    right_btn = (TextView) helper.getView(R.id.right_btn);
                    // Registering the buttons lets the hosting screen handle their taps through
                    // the adapter's child-click listener, while the row listener set at the end
                    // handles taps elsewhere on the row.
                    helper.addOnClickListener(R.id.left_btn);
                    helper.addOnClickListener(R.id.right_btn);
                    MyActivityBean.DatasBean.ReservatInfoBean bean  = (MyActivityBean.DatasBean.ReservatInfoBean) item;

                    helper.setText(R.id.title_tv,bean.getTitle());
                    helper.setText(R.id.time_tv,bean.getEvent());
                    helper.setText(R.id.location_tv,bean.getAddress());
                    helper.setText(R.id.order_number_tv,bean.getOrdernNum());
                    helper.setText(R.id.ticket_num_tv,bean.getVotesCount()+"张");
                    List<MyActivityBean.DatasBean.ReservatInfoBean.SeatList> seatLists = bean.getSeatNum();
                    int size = seatLists.size();
                    // No seats means random seating, shown in seat_tv. A seat at row 3, column 5
                    // reads 3排5座. seat2_tv appears only with exactly two seats, so three or more
                    // show just the first. Both branches set all three views' visibility because
                    // rows are recycled.
                    if(size >0){
                        helper.setVisible(R.id.seat_tv,false);
                        helper.setVisible(R.id.seat1_tv,true);
                        helper.setText(R.id.seat1_tv,seatLists.get(0).getRow()+"排"+seatLists.get(0).getColumn()+"座");
                        if(size ==2){
                            helper.setVisible(R.id.seat2_tv,true);
                            helper.setText(R.id.seat2_tv,seatLists.get(1).getRow()+"排"+seatLists.get(1).getColumn()+"座");
                        }else {
                            helper.setVisible(R.id.seat2_tv,false);
                        }
                    }else {
                        helper.setVisible(R.id.seat_tv,true);
                        helper.setVisible(R.id.seat1_tv,false);
                        helper.setVisible(R.id.seat2_tv,false);
                        helper.setText(R.id.seat_tv,"随机选座");
                    }
                    // These params are edited in place, so a rule added in one state stays on the
                    // view until removed. States 100, 101 and 107 remove ALIGN_PARENT_RIGHT.
                    RelativeLayout.LayoutParams left_btn_lay = (RelativeLayout.LayoutParams)left_btn.getLayoutParams();
                    RelativeLayout.LayoutParams right_btn_lay = (RelativeLayout.LayoutParams)right_btn.getLayoutParams();
                    // Known codes are 100 to 104, 106, 107, 1, 4 and 5. Any other code clears the
                    // state text and hides both buttons.
                    switch (bean.getUseState()){
                        case 100:
                            //待使用
                            state_tv.setText("待使用");
                            state_tv.setTextColor(0xff42A8FF);
                            left_btn_lay.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            left_btn_lay.addRule(RelativeLayout.LEFT_OF,R.id.right_btn);
                            // setLayoutParams hands the edited rules back to the view so it lays
                            // out again with the refund button placed to the left of the confirm
                            // button.
                            left_btn.setLayoutParams(left_btn_lay);
                            left_btn.setText("退订");
                            right_btn.setText("确认");
                            right_btn.setVisibility(View.VISIBLE);
                            left_btn.setVisibility(View.VISIBLE);
                            break;
                        case 101:
                            //驳回
                            state_tv.setText("驳回");
                            state_tv.setTextColor(0xffFA3C2D);
                            left_btn_lay.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            left_btn.setLayoutParams(left_btn_lay);
                            left_btn.setText("删除");
                            right_btn.setText("重新申请");
                            left_btn.setVisibility(View.VISIBLE);
                            right_btn.setVisibility(View.VISIBLE);
                            break;
                        case 102:
                            //已使用
                            state_tv.setText("已使用");
                            state_tv.setTextColor(0xff7AB64A);
                            right_btn.setText("评价");
                            right_btn.setVisibility(View.VISIBLE);
                            left_btn.setVisibility(View.GONE);//隐藏的View不会进行布局，就像是没有这个View一样。
                            break;
                        case 103:
                            //完成
                            state_tv.setText("完成");
                            state_tv.setTextColor(0xff7AB64A);
                            left_btn.setText("删除");
                            left_btn_lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            left_btn.setVisibility(View.VISIBLE);
                            right_btn.setVisibility(View.GONE);
                            break;
                        case 104:
                            //审核中
                            state_tv.setText("审核中");
                            state_tv.setTextColor(0xffFA63B6);
                            right_btn.setText("取消退订");
                            // The cancel-refund label is set, but both buttons stay hidden while
                            // the reservation is under review.
                            right_btn.setVisibility(View.GONE);
                            left_btn.setVisibility(View.GONE);
                            break;
                        case 106:
                            //退订成功
                            state_tv.setText("退订成功");
                            state_tv.setTextColor(0xff1DAA34);
                            right_btn.setText("再次预订");
                            // Pins the rebook button to the parent's right edge; the left button
                            // is GONE, so nothing else takes that side.
                            right_btn_lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            right_btn.setVisibility(View.VISIBLE);
                            left_btn.setVisibility(View.GONE);
                            break;
                        case 107:
                            //退订失败
                            state_tv.setText("退订失败");
                            state_tv.setTextColor(0xffFF8342);
                            left_btn_lay.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            left_btn.setLayoutParams(left_btn_lay);
                            left_btn.setText("退订");
                            left_btn.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the right button's space, so views
                            // placed relative to it stay where they were.
                            right_btn.setVisibility(View.INVISIBLE);
                            break;
                        case 5:
                            //使用中
                            state_tv.setText("使用中");
                            state_tv.setTextColor(0xff42A8FF);
                            right_btn.setVisibility(View.GONE);
                            left_btn.setVisibility(View.GONE);
                            break;
                        case 1:
                            //待审核
                            state_tv.setText("待审核");
                            state_tv.setTextColor(0xffFFC22E);
                            left_btn.setText("取消申请");
                            // The cancel-application button is pinned to the right edge while the
                            // right button stays INVISIBLE.
                            left_btn_lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            left_btn.setVisibility(View.VISIBLE);
                            right_btn.setVisibility(View.INVISIBLE);

                            break;
                        case 4:
                            //已失效
                            state_tv.setText("失效");
                            state_tv.setTextColor(0xff999999);
                            left_btn.setText("删除");
                            left_btn_lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            right_btn.setVisibility(View.GONE);
                            left_btn.setVisibility(View.VISIBLE);
                            break;
                        default:
                            state_tv.setText("");
                            right_btn.setVisibility(View.GONE);
                            left_btn.setVisibility(View.GONE);
                            break;
                    }

                    // A new listener is set on each bind and replaces the recycled view's previous
                    // one, so a click always carries this row's state, page and id.
                    helper.itemView.setOnClickListener(new InfoOnclickListener(bean.getUseState(),page,bean.getId()));
                    break;
            }
        }
    }

    //跳转详情页
    private class InfoOnclickListener implements View.OnClickListener{

        /**
         * These fields hold values copied at bind time; the listener never reads the bean again
         * when clicked.
         */
        private int type;
        private int page;
        private String id;

        public InfoOnclickListener(int type,int page,String id){
            this.type = type;
            this.page= page;
            this.id  = id;
        }
        @Override
        public void onClick(View v) {
            // Casts the adapter's context to Activity, so the adapter must be built with an
            // Activity context; the detail screen receives state, page and id as intent extras.
            Router.newIntent((Activity) mContext).putInt("state",type).putInt("page", page).putString("id",id).to(MyActivityInfoActivity.class).launch();
        }
    }
}
