/*
 * Lays out recommended items in a two-lane staggered grid with 10dp gaps and 12dp side margins,
 * with one card per element of the caller's data list. Binding fills in the title, the cover and a
 * collect checkbox whose text is the collection count. A tap on the card goes to the
 * MyItemClickListener and a tap on the checkbox goes to the OnCheckedListener, both with the
 * position captured at bind time. Card heights are picked at random on the first bind of a
 * position and cached in two maps, so the grid keeps the same shape when cards scroll back into
 * view.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.VirtualLayoutManager.LayoutParams;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.HomeLikeBean.PreferencesInfoListBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GuessLikeAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private MyItemClickListener listener;
    private boolean isLoad = true;
    private int pageIndex = 1;//页码
    private List<PreferencesInfoListBean> data;

    /**
     * Cover-image layout params, keyed by adapter position. Entries are never removed, so a
     * position keeps its first height even after the data changes.
     */
    private Map<Integer,RelativeLayout.LayoutParams> paramsMap = new HashMap<>();
    /**
     * Item-root layout params, keyed by position. They are filled in the same step as paramsMap,
     * so both maps hold the same keys.
     */
    private Map<Integer,LayoutParams> itemLayoutParamsMap = new HashMap<>();
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    private boolean  isCollectMode = false;
    /**
     * Must be set before any checkbox can be tapped, because the checkbox click handler calls it
     * without a null check.
     */
    private OnCheckedListener onCheckedListener;
    private static final String TAG = "GuessLikeAdapter";
    public GuessLikeAdapter(Context context, List<PreferencesInfoListBean> data, MyItemClickListener listener){
        this.context = context;
        this.listener = listener;
        this.data = data;
        mLayoutParams =  new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper();
        //设置一行显示两个
        staggeredGridLayoutHelper.setLane(2);
        staggeredGridLayoutHelper.setHGap(QMUIDisplayHelper.dpToPx(10));//设置组件之间的左右间隔
        staggeredGridLayoutHelper.setVGap(QMUIDisplayHelper.dpToPx(10));//设置组件之间的上下间隔
        staggeredGridLayoutHelper.setMarginLeft(QMUIDisplayHelper.dpToPx(12));//设置外边距
        staggeredGridLayoutHelper.setMarginRight(QMUIDisplayHelper.dpToPx(12));
        return staggeredGridLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_layout_like_item, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        Log.d("GuessLikeAdapter", "onBindViewHolder: ");
        if (data.size() > 0){
            PreferencesInfoListBean bean = data.get(position);
            holder.setText(R.id.title_tv, bean.getTitle());
            //点击回调
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("HUA2333", "onClick" +position + "view"+view.toString());
                    // The position is the value captured when the card was last bound, not a
                    // lookup made at click time.
                    listener.onItemClick(view, position);

                }
            });
            holder.setOnClickListener(R.id.collect_cbx, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The CheckBox toggles itself on click, but the next bind resets it from the
                    // bean's getIsCollection. A toggle that is not reflected in the bean is
                    // therefore undone when the card rebinds.
                    onCheckedListener.onCheck(view,position);
                }
            });
            CheckBox  collectCbx= (CheckBox) holder.getView(R.id.collect_cbx);
            RelativeLayout.LayoutParams layoutParams = paramsMap.get(position);
            LayoutParams itemparams = itemLayoutParamsMap.get(position);
            // A missing entry in either map marks the first bind for this position, so both params
            // are built and stored together.
            if (layoutParams == null || itemparams == null){
                itemparams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
                // nextInt(4) returns 0 to 3, so the height is 500, 600, 700 or 800 pixels. It
                // replaces the 300 passed just above.
                int height = new Random().nextInt(4)*100 + 500;
                itemparams.height = height;
                // The cover gets the same height as the card, so the image fills the whole card
                // height.
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemparams.height);
                itemLayoutParamsMap.put(position, itemparams);
                paramsMap.put(position, layoutParams);
            }
            holder.itemView.setLayoutParams(itemparams);
            holder.getView(R.id.cover_img).setLayoutParams(layoutParams);

            GlideImageLoader.getInstance().displayImage(context,bean.getCover(),(ImageView)holder.getView(R.id.cover_img));
            //设置是否收藏了
            if (bean.getIsCollection() == 0){
                // Only a collection flag of exactly 0 leaves the box unchecked; any other value
                // checks it.
                collectCbx.setChecked(false);
            }else {
                collectCbx.setChecked(true);
            }
            //设置多少人收藏
            if (bean.getCollectionNo() > 0){
                // A count of 12 shows as "12". Zero or a negative count leaves the checkbox text
                // empty.
                holder.setText(R.id.collect_cbx,bean.getCollectionNo() + "");
            }else {
               holder.setText(R.id.collect_cbx,"");
            }


        }
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so changes to that list show only after a notify call.
        return data.size();
    }

    public void setPageIndex(int pageIndex) {
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    /**
     * Receives collect-checkbox taps along with the tapped view and the bind-time position of its
     * card.
     */
    public interface OnCheckedListener {
        void onCheck(View view,int pos);
    }
}
