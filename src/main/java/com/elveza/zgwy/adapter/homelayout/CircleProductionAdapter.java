/*
 * Lists circle posts in a vlayout section and picks one of four row layouts from each post's
 * itemType: text with an image grid, one image, text only, or video. Binding fills the fields
 * every row shares (name with a fallback, time, content, like and comment counts, avatar) and then
 * the media for that type. Each video row gets its own NiceVideoPlayer controller when it is
 * created, and the controller is stored as a tag on its player. Later binds of that recycled
 * holder read the controller back from the tag. Tapping a row passes the view and its position to
 * the MyItemClickListener.
 */
package com.elveza.zgwy.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.utils.VideoUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.app.adapter.ImgAdapter;
import com.elveza.zgwy.bean.CircleBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

public class CircleProductionAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * Posts to show, kept by reference; positions index it directly.
     */
    List<CircleBean.data> data;
    /**
     * Receives a tap on any row, with the position captured at bind time.
     */
    MyItemClickListener listener;
    /**
     * Player and controller of the most recently created video row. Every video holder overwrites
     * them; each row binds the pair kept on its own player.
     */
    public TxVideoPlayerController mController;
    private NiceVideoPlayer mVideoPlayer;

    public CircleProductionAdapter(Context cxt, List<CircleBean.data> list, MyItemClickListener listener) {
        this.context = cxt;
        this.data = list;
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        BaseViewHolder holder;
        // View type 0 is text with an image grid, 1 is a single image, 3 is text only, and
        // anything else (type 2) is a video row.
        if(itemType==0){
            holder = new BaseViewHolder( LayoutInflater.from(context).inflate(R.layout.fragment_circle_list_item_img_text, viewGroup,false));
        }else if(itemType==1){
            holder = new BaseViewHolder( LayoutInflater.from(context).inflate(R.layout.fragment_circle_list_item_one_img, viewGroup,false));
        }else if(itemType==3){
            holder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_circle_list_item_text, viewGroup,false));
        }else{
            holder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_circle_list_item_video, viewGroup,false));
            mVideoPlayer = (NiceVideoPlayer) holder.getView(R.id.videoplayer);
            // The player is set to the IJK player type before the controller is attached.
            mVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer;
            mController = new TxVideoPlayerController(context);
            mVideoPlayer.setController(mController);
            // The tag ties this controller to this row's player, and onBindViewHolder reads it
            // back from there.
            mVideoPlayer.setTag(R.id.videoplayer, mController);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, final int position) {
        if (data.size()>0){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view,position);
                }
            });

            // A null or empty nickname shows as "用户".
            helper.setText(R.id.name,TextUtils.isEmpty(data.get(position).nickName)?"用户":data.get(position).nickName);
            helper.setText(R.id.time,data.get(position).createTime);

            helper.setText(R.id.describe,data.get(position).content);
            // Appending "" turns the counts into text; a bare int would pick the overload that
            // takes a string resource id.
            helper.setText(R.id.praise,data.get(position).likeNo+"");
            helper.setText(R.id.comment,data.get(position).commentNo+"");

            // The context is cast to Activity for the avatar loader, so this adapter needs an
            // Activity context.
            GlideImageLoader.getInstance().displayHeadImage((Activity) context,data.get(position).icon,(ImageView) helper.getView(R.id.head_img));

            switch (data.get(position).itemType){
                case 0:
                    // With no URLs the grid is hidden; a post with images shows it again, which
                    // matters because holders are recycled.
                    if (data.get(position).imageOrVideosUrl == null||data.get(position).imageOrVideosUrl.size()==0){
                        helper.setVisible(R.id.img_recyclerview,false);
                    }else{
                        helper.setVisible(R.id.img_recyclerview,true);
                        PRecyclerView recyclerView = helper.getView(R.id.img_recyclerview);
                        // The image grid has three columns.
                        recyclerView.gridLayoutManager(context,3);
                        // The tag marks a RecyclerView that already has its divider, so rebinding
                        // a recycled holder does not add decorations on top of each other.
                        if (recyclerView.getTag(R.id.img_recyclerview) == null) {
                            recyclerView.addItemDecoration(new DividerItemDecoration((Activity) context));
                            recyclerView.setTag(R.id.img_recyclerview, Boolean.TRUE);
                        }
                        // Each bind builds a new ImgAdapter over this post's URLs.
                        ImgAdapter adapter = new ImgAdapter(R.layout.list_img_item,data.get(position).imageOrVideosUrl);
                        recyclerView.setAdapter(adapter);
                    }
                    break;
                case 1:
                    // Single-image posts show the first URL.
                    GlideImageLoader.getInstance().displayImage(context,data.get(position).imageOrVideosUrl.get(0),((ImageView) helper.getView(R.id.iv_img)));
                    break;
                case 2:
                    List<String> videos = data.get(position).imageOrVideosUrl;
                    if(videos!=null&&videos.size()!=0){
                        String url = videos.get(0);
                        // Uses this row's own player and controller, looked up from helper.
                        NiceVideoPlayer player = helper.getView(R.id.videoplayer);
                        TxVideoPlayerController controller = (TxVideoPlayerController) player.getTag(R.id.videoplayer);
                        // The stored video URL is relative and gets the Constants.IMG_URL prefix.
                        player.setUp(Constants.IMG_URL + url, null);
                        // A second entry, when present, is used as the cover image; otherwise a
                        // thumbnail is made from the video at 800x600.
                        if(videos.size()>1){
                            String imgurl = videos.get(1);
                            GlideImageLoader.getInstance().displayImage(context,imgurl,controller.imageView());
                        }else{
                            VideoUtils.createVideoThumbnail(Constants.IMG_URL + url, 800,600, controller.imageView());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the post's itemType to a view type: 0 to 0, 1 to 1, 2 to 2, and any other value to
        // 3.
        return data.get(position).itemType == 0 ? 0 : (data.get(position).getItemType()==1? 1:(data.get(position).getItemType()==2?2:3));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
