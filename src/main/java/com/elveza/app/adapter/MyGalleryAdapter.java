/*
 * Renders a reservation list made of date header rows and reservation rows. Each reservation row
 * joins its event strings into one multi-line time text and shows the address and order number.
 * Its integer use state sets a status label, a color, and the text, visibility and placement of
 * two action buttons. Button taps are registered with the base adapter for the host's child-click
 * handling. Tapping a row opens MyGalleryInfoActivity with the page, the record id and the joined
 * time text.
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
import com.elveza.app.bean.MyGalleryBean;
import com.elveza.app.bean.MyGalleryTimeBean;
import com.elveza.app.ui.activity.user.MyGalleryInfoActivity;

import java.util.List;

public class MyGalleryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types for header rows and reservation rows; the casts in convert depend on each item's
     * type matching one of these.
     */
    public static final int ITEM_DATE = 101;
    public static final int ITEM_LIST = 102;
    /**
     * Set in the constructor and forwarded unchanged as the "page" extra on every row tap.
     */
    private int page;

    public MyGalleryAdapter(List<MultiItemEntity> data, int page) {
        super(data);
        this.page = page;
        addItemType(ITEM_DATE, R.layout.fragment_my_course_time_item);
        addItemType(ITEM_LIST, R.layout.fragment_my_course_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        // Null items are skipped, so a recycled view keeps its earlier content.
        if (multiItem != null){
            switch (holder.getItemViewType()){
                case ITEM_DATE:
                    holder.setText(R.id.time_tv, ((MyGalleryTimeBean) multiItem).time);
                    break;
                case ITEM_LIST:
                    TextView stateTv = (TextView) holder.getView(R.id.state_tv);
                    TextView leftBtn = (TextView) holder.getView(R.id.left_btn);
                    TextView rightBtn = (TextView) holder.getView(R.id.right_btn);
                    RelativeLayout.LayoutParams leftParams;
                    RelativeLayout.LayoutParams rightParams;
                    // The host receives button taps through the base adapter's child-click
                    // listener and tells them apart by view id.
                    holder.addOnClickListener(R.id.left_btn);
                    holder.addOnClickListener(R.id.right_btn);
                    final MyGalleryBean.DatasBean.ReservatInfoBean bean = (MyGalleryBean.DatasBean.ReservatInfoBean) multiItem;
                    holder.setText(R.id.title_tv, bean.getTitle());
                    // getEvents is called outside the try below, so a null list throws here and is
                    // not swallowed.
                    int size = bean.getEvents().size();
                    StringBuffer sb;
                    String useTime = "";
                    try{
                        sb = new StringBuffer();
                        // Each event is followed by a newline. For example, events "a" and "b"
                        // build "a\nb\n", which the next step trims to "a\nb".
                        for (int i = 0; i < size; i++){
                            sb.append(bean.getEvents().get(i) + "\n");
                        }
                        // Drops the trailing newline. With no events the buffer is empty and
                        // substring(0, -1) throws; the catch swallows it, useTime stays "", and
                        // time_tv is cleared on this bind.
                        useTime = sb.substring(0, sb.length() - 1).toString();
                    }catch (Exception e){}
                    // The joined text is also passed to the row's click listener, so the detail
                    // screen receives the same string the row shows.
                    holder.setText(R.id.time_tv, useTime);
                    holder.setText(R.id.location_tv, bean.getAddress());
                    int useState = bean.getUseState();
                    holder.setText(R.id.order_number_tv, bean.getOrdernNum());
                    // These are the buttons' own params objects, so each addRule or removeRule
                    // below changes their layout in place.
                    leftParams = (RelativeLayout.LayoutParams) leftBtn.getLayoutParams();
                    rightParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
                    // Every case sets the visibility of both buttons because views are recycled.
                    // Added layout rules persist on a view until a later case removes them.
                    switch (useState){
                        case 1://待审核
                            stateTv.setText("待审核");
                            stateTv.setTextColor(0xFFFFC22E);
                            // The right button is only INVISIBLE, so it keeps its space, and the
                            // left button is pinned to the parent's right edge.
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.INVISIBLE);
                            leftBtn.setText("取消申请");
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        case 100://待参观
                            stateTv.setText("待参观");
                            stateTv.setTextColor(0xFF42A8FF);
                            // Both buttons are visible, so the left button leaves the right edge
                            // and is placed just left of the right button.
                            leftParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                            leftBtn.setText("退订");
                            rightBtn.setText("确认");
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        case 101://驳回
                            stateTv.setText("驳回");
                            stateTv.setTextColor(0xFFFA3C2D);
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("删除");
                            rightBtn.setText("重新预订");
                            leftParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftParams.addRule(RelativeLayout.LEFT_OF, R.id.right_btn);
                            leftBtn.setLayoutParams(leftParams);
                            // Pins the right button to the right edge, giving the left button's
                            // LEFT_OF rule a fixed anchor.
                            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.VISIBLE);
                            break;
                        case 102://已参观，待评价
                            stateTv.setText("已参观");
                            stateTv.setTextColor(0xFF7AB64A);
                            rightBtn.setText("评价");
                            rightBtn.setVisibility(View.VISIBLE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 103://已完成
                            stateTv.setText("已完成");
                            stateTv.setTextColor(0xFF7AB64A);
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("删除");
                            // Fetches the same params object again before pinning the left button
                            // to the parent's right edge.
                            leftParams = (RelativeLayout.LayoutParams) leftBtn.getLayoutParams();
                            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rightBtn.setVisibility(View.GONE);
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
                            leftBtn.setVisibility(View.VISIBLE);
                            rightBtn.setVisibility(View.GONE);
                            break;
                        // No action is available, so both buttons are removed from the layout.
                        case 5://使用中
                            stateTv.setText("使用中");
                            stateTv.setTextColor(0xFF42A8FF);
                            leftBtn.setVisibility(View.GONE);
                            rightBtn.setVisibility(View.GONE);
                            break;
                        case 106://退订成功
                            stateTv.setText("退订成功");
                            stateTv.setTextColor(0xFF1DAA34);
                            rightBtn.setText("再次预约");
                            rightBtn.setVisibility(View.VISIBLE);
                            // Only the right button is shown, anchored to the right edge.
                            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            leftBtn.setVisibility(View.GONE);
                            break;
                        case 107://退订失败
                            stateTv.setText("退订失败");
                            stateTv.setTextColor(0xFFFF8342);
                            leftBtn.setText("退订");
                            leftBtn.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the right button's slot, so the left button stays
                            // wherever its current rules place it.
                            rightBtn.setVisibility(View.INVISIBLE);
                            break;
                        // Unknown states clear the label and hide both buttons; the label's color
                        // is not reset.
                        default:
                            stateTv.setText("");
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.GONE);
                            break;
                    }
                    // A fresh listener per bind captures this row's page, id and joined time text.
                    holder.itemView.setOnClickListener(new InfoOnclickListener(page, bean.getId(), useTime));
                    break;
            }
        }
    }

    /**
     * Holds copies of the values from the bind that created it, so a tap uses the data of the row
     * last bound to this view.
     */
    private class InfoOnclickListener implements View.OnClickListener{

        private int page;
        private String id;
        private String useTime;

        public InfoOnclickListener(int page, String id, String useTime) {
            this.page = page;
            this.id = id;
            this.useTime = useTime;
        }

        @Override
        public void onClick(View v) {
            // mContext must be an Activity for this cast. The id and time text go out as the "id"
            // and "useTime" extras next to "page".
            Router.newIntent((Activity) mContext).putInt("page", page).putString("id", id)
                    .putString("useTime", useTime)
                    .to(MyGalleryInfoActivity.class).launch();
        }
    }

}
