/*
 * Binds a mixed reservation list in which date header rows and reservation rows alternate,
 * choosing each row's layout by the view type its item reports. A reservation row shows title,
 * joined time slots, address and order number. Its status code then picks the status label, its
 * colour, and which of the two action buttons show, with what text and placement. Taps on the two
 * buttons go to the adapter's child-click callback, while a tap on the whole row opens the detail
 * screen with the status, the page value given at construction, the id and the joined times.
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
import com.elveza.app.bean.MySiteBean;
import com.elveza.app.bean.MySiteTimeBean;
import com.elveza.app.ui.activity.user.MySiteInfoActivity;

import java.util.List;

public class MySiteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys: each item's getItemType must return one of these, since the constructor maps
     * only these two to layouts and convert casts items by them.
     */
    public static final int ITEM_DATE = 101;
    public static final int ITEM_LIST = 102;

    /**
     * Passed unchanged to every detail screen this adapter opens.
     */
    private int page;

    public MySiteAdapter(List<MultiItemEntity> data, int page){
        super(data);
        this.page = page;
        addItemType(ITEM_DATE, R.layout.fragment_my_course_time_item);
        addItemType(ITEM_LIST, R.layout.fragment_my_course_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A null item leaves the recycled row showing whatever it last displayed.
        if (item == null)
            return;

        switch (helper.getItemViewType()) {
            case ITEM_DATE: {
                // The cast holds only if every item reporting ITEM_DATE is a MySiteTimeBean.
                MySiteTimeBean timeBean = (MySiteTimeBean)item;
                helper.setText(R.id.time_tv, timeBean.time);

            }
            break;
            case ITEM_LIST: {
                TextView stateTv = helper.getView(R.id.state_tv);
                TextView leftBtn = helper.getView(R.id.left_btn);
                TextView rightBtn = helper.getView(R.id.right_btn);
                // Registered on every bind so the two buttons report to the adapter's item-child
                // click listener rather than to the row click set at the end.
                helper.addOnClickListener(R.id.left_btn);
                helper.addOnClickListener(R.id.right_btn);

                MySiteBean.DatasBean.ReservatInfoBean reservatInfoBean = (MySiteBean.DatasBean.ReservatInfoBean)item;
                helper.setText(R.id.title_tv, reservatInfoBean.getTitle());

                // Events are joined one per line: for ["09:00-10:00", "14:00-15:00"] the buffer
                // holds both with a trailing "\n", which the next step trims, leaving two lines.
                // An empty list yields "".
                int size = reservatInfoBean.getEvents().size();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < size; i ++) {
                    sb.append(reservatInfoBean.getEvents().get(i) + "\n");
                }
                // drop the trailing line break
                String substring = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                String dateTime = substring.toString();
                helper.setText(R.id.time_tv, dateTime);
                helper.setText(R.id.location_tv, reservatInfoBean.getAddress());
                helper.setText(R.id.order_number_tv, reservatInfoBean.getOrdernNum());

                // Codes 100 to 107 and 1, 4 and 5 each set the label, the colour and the buttons.
                // Any other code clears the label and hides both buttons.
                int state = reservatInfoBean.getUseState();
                // These layout params belong to recycled views, so rules added here stay on the
                // view for later binds. Only cases 100 and 101 remove ALIGN_PARENT_RIGHT from the
                // left button, and no case removes LEFT_OF or the right button's rule.
                RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftBtn.getLayoutParams();
                RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
                // Every branch, default included, sets the status text and both buttons'
                // visibility, so a recycled row never keeps its previous values for those. The
                // default branch leaves the text colour as it was.
                switch (state) {
                    case 100://待使用
                        stateTv.setText("待使用");
                        stateTv.setTextColor(0xff42a8ff);
                        // The left button is placed beside the right one instead of against the
                        // parent edge, so both show side by side.
                        leftLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        leftLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                        leftBtn.setLayoutParams(leftLayoutParams);
                        leftBtn.setText("退订");
                        rightBtn.setText("确认");
                        rightBtn.setVisibility(View.VISIBLE);
                        leftBtn.setVisibility(View.VISIBLE);
                        break;

                    case 101://驳回
                        stateTv.setText("驳回");
                        stateTv.setTextColor(0xfffa3c2d);
                        leftBtn.setText("删除");
                        rightBtn.setText("重新预订");
                        leftLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        leftLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                        leftBtn.setLayoutParams(leftLayoutParams);
                        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rightBtn.setVisibility(View.VISIBLE);
                        leftBtn.setVisibility(View.VISIBLE);
                        break;

                    case 102://已使用
                        stateTv.setText("已使用");
                        stateTv.setTextColor(0xff7ab64a);
                        rightBtn.setText("评价");
                        rightBtn.setVisibility(View.VISIBLE);
                        leftBtn.setVisibility(View.GONE);
                        break;
                    case 103://完成
                        stateTv.setText("完成");
                        stateTv.setTextColor(0xff7ab64a);
                        leftBtn.setText("删除");
                        // With the right button gone, the left one is pinned to the parent's right
                        // edge to take its place.
                        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        leftBtn.setVisibility(View.VISIBLE);
                        rightBtn.setVisibility(View.GONE);
                        break;
                    case 104://审核中
                        stateTv.setText("审核中");
                        stateTv.setTextColor(0xfffa63b6);
                        rightBtn.setText("取消退订");
                        rightBtn.setVisibility(View.VISIBLE);
                        leftBtn.setVisibility(View.GONE);
                        break;
                    case 106://退订成功
                        stateTv.setText("退订成功");
                        stateTv.setTextColor(0xff1daa34);
                        rightBtn.setText("再次预定");
                        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rightBtn.setVisibility(View.VISIBLE);
                        leftBtn.setVisibility(View.GONE);
                        break;
                    case 107://退订失败
                        stateTv.setText("退订失败");
                        stateTv.setTextColor(0xffff8342);
                        leftBtn.setText("退订");
                        leftBtn.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the right button's space in the layout,
                        // so anything positioned relative to it keeps its place.
                        rightBtn.setVisibility(View.INVISIBLE);
                        break;
                    case 4://失效
                        stateTv.setText("失效");
                        stateTv.setTextColor(0xff999999);
                        leftBtn.setText("删除");
                        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rightBtn.setVisibility(View.GONE);
                        leftBtn.setVisibility(View.VISIBLE);
                        break;
                    case 5://使用中
                        stateTv.setText("使用中");
                        stateTv.setTextColor(0xff42a8ff);
                        rightBtn.setVisibility(View.GONE);
                        leftBtn.setVisibility(View.GONE);
                        break;
                    case 1://待审核
                        stateTv.setText("待审核");
                        stateTv.setTextColor(0xffffc22e);
                        leftBtn.setText("取消申请");
                        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rightBtn.setVisibility(View.GONE);
                        leftBtn.setVisibility(View.VISIBLE);
                        break;
                    // Code 105 has no case and lands here, as do 2 and 3.
                    default:
                        stateTv.setText("");
                        rightBtn.setVisibility(View.GONE);
                        leftBtn.setVisibility(View.GONE);
                        break;
                }

                // A fresh listener per bind captures this row's status, id and joined times, so a
                // recycled view opens the reservation it currently shows.
                helper.itemView.setOnClickListener(new InfoOnclickListener(reservatInfoBean.getUseState(), page, reservatInfoBean.getId(), dateTime));

            }
            break;
        }

    }

    /**
     * Holds one row's values and, on a tap, opens MySiteInfoActivity through Router with them as
     * the extras state, page, id and useTime.
     */
    private class InfoOnclickListener implements View.OnClickListener {

        private int state;
        private int page;
        private String useTime;
        private String id;

        public InfoOnclickListener(int state, int page, String id, String useTime) {
            this.state = state;
            this.page = page;
            this.useTime = useTime;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // mContext must be an Activity, as the cast here requires.
            Router.newIntent((Activity)mContext)
                    .putInt("state", state)
                    .putInt("page", page)
                    .putString("id", id)
                    .putString("useTime", useTime)
                    .to(MySiteInfoActivity.class)
                    .launch();
        }
    }
}
