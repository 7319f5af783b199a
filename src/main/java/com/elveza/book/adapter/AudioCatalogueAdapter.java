/*
 * Lists audio tracks with cover and title, and gives the row whose position matches mPosition the
 * playing icon while every other row gets the plain one. Tapping a row starts that track through
 * the shared media player. It then moves the mark to the tapped row, which rebinds every row so
 * the old mark clears.
 */
package com.elveza.book.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvetec.media.MediaPlayerManager;
import com.telvetec.media.model.MusicInfo;
import com.elveza.book.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class AudioCatalogueAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {

    /**
     * Adapter position of the row shown as playing; a value that matches no row leaves every row
     * with the plain icon.
     */
    private int mPosition;

    public AudioCatalogueAdapter(int layoutResId, @Nullable List<MusicInfo> data,int position) {
        super(layoutResId, data);
        mPosition=position;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfo item) {
        if(mPosition==helper.getLayoutPosition()){
            helper.setImageResource(R.id.play_iv,R.drawable.icon_list_audio_play);
        }else{
            helper.setImageResource(R.id.play_iv,R.drawable.icon_list_audio_white);
        }
        helper.setText(R.id.title_tv,item.getMusicTitle());
        GlideImageLoader.getInstance().displayImage(mContext,item.getMusicImg(),(ImageView)helper.getView(R.id.cover_img));
        // The listener captures the layout position at bind time, so it holds the position this
        // row had when it was last bound.
        helper.itemView.setOnClickListener(new AdapterItemOnClickListener(item,helper.getLayoutPosition()));
    }

    public void setPosition(int position){
        mPosition=position;
        notifyDataSetChanged();
    }

    private class AdapterItemOnClickListener implements View.OnClickListener {

        private MusicInfo info;
        private int position;

        public AdapterItemOnClickListener(MusicInfo info,int position){
            this.info=info;
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            MediaPlayerManager.get().playMusicInfo(info);
            // Runs after playback starts; setPosition redraws the whole list so only the tapped
            // row shows the playing icon.
            AudioCatalogueAdapter.this.setPosition(position);
        }
    }
}
