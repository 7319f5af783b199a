/*
 * Renders one home-page row previewing the first entry of a list supplied later through addData:
 * its nickname, a message built from its time and type fields, and an avatar. The whole row is
 * tappable and reports to the listener with its bind position.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.SquareBean;
import com.elveza.app.utils.SquareMsgUtil;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class SquareAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private static final String TAG = "SquareAdapter";
    private Context context;
    private MyItemClickListener listener;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Null until addData is called; only its first element is displayed.
     */
    private List<SquareBean.DatasBean> list;



    public SquareAdapter(Context context,MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces the list reference rather than appending, then rebinds the single row.
     */
    public void addData(List<SquareBean.DatasBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(QMUIDisplayHelper.dpToPx(8));
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_square, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // With a null or empty list the text and image keep whatever the layout or an earlier bind
        // left, but the click is still wired.
        if(list != null && list.size() > 0){
            SquareBean.DatasBean item = list.get(0);
            holder.setText(R.id.name_tv,item.getNickName());
            // Prefers the string form of the creation time and falls back to getCreateTime when
            // that is null or empty; the chosen time, operation type and model type are combined
            // by SquareMsgUtil.getMsg.
            holder.setText(R.id.describe_tv, SquareMsgUtil.getMsg(TextUtils.isEmpty(item.getStrCreateTime()) ? item.getCreateTime() : item.getStrCreateTime()
                    , item.getOperationType(),item.getModelType()));

            GlideImageLoader.getInstance().displayHeadImage(context, item.getIcon(),(ImageView) holder.getView(R.id.head_img));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
