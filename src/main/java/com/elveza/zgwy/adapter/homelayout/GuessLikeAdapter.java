/*
 * Shows "guess you like" cards in a two-column staggered grid with 10dp gaps and 12dp side
 * margins. Each card gets a title, a cover and a collect count, plus a height picked at random and
 * kept per position. A card tap goes to MyItemClickListener. A tap on the collect box posts
 * through CommentRequest when the user is logged in, and on success setSelect flips that
 * position's stored state and turns on collect mode. When the user is logged out, a dialog offers
 * the login screen. Before collect mode, binds record the server's collected flag in collectArray;
 * after it, binds show the stored flag.
 */
package com.elveza.zgwy.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.HomeLikeBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.zgwy.utils.CommentRequest;

import java.util.List;
import java.util.Random;

public class GuessLikeAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * False until the first successful collect; nothing here sets it back, and once it is true
     * binds stop reading getIsCollection.
     */
    private boolean isCollectMode = false;
    /**
     * Collected state by position: filled from the data before collect mode and toggled by
     * setSelect.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();
    /**
     * Card height by position, so a card keeps the same size when it scrolls away and is rebound.
     */
    SparseIntArray heightArray = new SparseIntArray();
    /**
     * Last position passed to setSelect.
     */
    private int selectPosition = 0;
    private Context context;
    private MyItemClickListener listener;
    private List<HomeLikeBean.PreferencesInfoListBean> data;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public GuessLikeAdapter(Context cxt, List<HomeLikeBean.PreferencesInfoListBean> data, MyItemClickListener listener) {
        this.context = cxt;
        this.listener = listener;
        this.data = data;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two lanes let the cards, with their different heights, fill the columns unevenly.
        StaggeredGridLayoutHelper layoutHelper = new StaggeredGridLayoutHelper();
        /**设置列数*/
        layoutHelper.setLane(2);
        /**设置item间horizontal间隔 */
        layoutHelper.setHGap(QMUIDisplayHelper.dpToPx(10));
        /**设置item间vertical间隔 */
        layoutHelper.setVGap(QMUIDisplayHelper.dpToPx(10));
        layoutHelper.setMarginLeft(QMUIDisplayHelper.dpToPx(12));
        layoutHelper.setMarginRight(QMUIDisplayHelper.dpToPx(12));
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        View mView = LayoutInflater.from(context).inflate(R.layout.home_layout_like_item, viewGroup,false);
        return new BaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        // The whole bind is skipped when there is no data; otherwise position indexes data
        // directly.
        if (data.size()>0){
            CheckBox collect = (CheckBox)holder.getView(R.id.collect_cbx);

            holder.setText(R.id.title_tv,data.get(position).getTitle());
            // Sets the server's collect count; in collect mode the branch below overwrites this
            // text.
            holder.setText(R.id.collect_cbx,data.get(position).getCollectionNo()+"");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view,position);
                }
            });
            holder.setOnClickListener(R.id.collect_cbx, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TokenManager.getInstance().isLogin()) {
                        // Posts the item's id, tag, title, an empty string, its current count and
                        // cover; the callback acts only when the request succeeds.
                        CommentRequest.postCollect((Activity) context,data.get(position).getId(),
                                data.get(position).getTag(),data.get(position).getTitle(),"",
                                data.get(position).getCollectionNo(),data.get(position).getCover(),new CommentRequest.GetCommentRequestResult() {
                                    @Override
                                    public void getResult(boolean isSuccess) {
                                        if(isSuccess) {
                                            // Toggles the state of the position captured when this
                                            // row was bound.
                                            setSelect(position);
                                        }
                                    }
                                });
                    }else{
                        // Logged-out users get the login prompt instead of a request.
                        showNoLogin();
                    }
                }
            });
                // This local hides the field of the same name; its height of 300 is a starting
                // value that the stored height replaces.
                VirtualLayoutManager.LayoutParams mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        300);
                // nextInt(4) gives 0 to 3, so the height is 300, 400, 500 or 600 px. It is
                // kept per position, so a row keeps its height when it is rebound.
                if (heightArray.indexOfKey(position) < 0) {
                    heightArray.put(position, new Random().nextInt(4)*100+300);
                }
                mLayoutParams.height = heightArray.get(position);
                holder.itemView.setLayoutParams(mLayoutParams);
                // The cover gets the same height as the card, so the image fills it at full width.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,mLayoutParams.height);
                holder.getView(R.id.cover_img).setLayoutParams(layoutParams);

                GlideImageLoader.getInstance().displayImage(context, data.get(position).getCover(), ((ImageView) holder.getView(R.id.cover_img)));

            if(!isCollectMode){

                // A getIsCollection of 0 means not collected; any other value means collected.
                if(data.get(position).getIsCollection()==0){
                    collect.setChecked(false);
                    collectArray.put(position,false);
                }else{
                    collect.setChecked(true);
                    collectArray.put(position,true);
                }
            }else{
                // Each row bound in collect mode reads the stored state for its own position.
                // When checked, the shown count is the stored value plus one, so 5 becomes "6".
                if(isItemChecked(position)){
                    collect.setChecked(true);
                    collect.setText((data.get(position).getCollectionNo()+1)+"");
                }else{
                    collect.setChecked(false);
                    collect.setText(data.get(position).getCollectionNo()+"");
                }
            }
        }

    }

    private void setItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        // SparseBooleanArray returns false for a key it lacks, so a position never recorded reads
        // as not collected.
        return collectArray.get(position);
    }

    /**
     * Switches on collect mode and flips the stored state (true becomes false and the reverse); it
     * does not redraw, so the change shows the next time that position is bound.
     */
    public void setSelect(int selectIndex) {
        isCollectMode = true;
        selectPosition = selectIndex;
        if(isItemChecked(selectIndex)){
            setItemChecked(selectIndex,false);
        }else{
            setItemChecked(selectIndex,true);
        }
    }

    @Override
    public int getItemCount() {
        // One card per data entry.
        return data.size();
    }


    /**
     * Cancel just closes the dialog; confirm closes it and opens the login screen by the intent
     * action "com.elveza.zgwy.login".
     */
    public void showNoLogin(){
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录，请先登录!")
                .setMessage("确定要登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.cancel();
                        Intent intent = new Intent("com.elveza.zgwy.login");
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
