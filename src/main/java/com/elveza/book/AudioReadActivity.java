/*
 * Plays audiobook chapters through the shared MediaPlayerManager and mirrors its state on screen:
 * title, cover, seek bar, elapsed and total time, play button and a rotating cover. initData reads
 * the intent extras, then setListener builds the cover animator and initMusic queues the tracks
 * and starts playback. From then on the player's OnPlayerEventListener callbacks drive the UI,
 * while button clicks, seek-bar releases and the bottom-sheet catalogue send commands back to the
 * player. The catalogue sheet and the mode icon show and change the same play mode, which is held
 * by the player rather than by this activity. A separate path fetches chapter info, downloads an
 * mp3 and caches its local path under the chapter id.
 */
package com.elveza.book;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.log.XLog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telvetec.media.MediaPlayerManager;
import com.telvetec.media.interfaces.OnPlayerEventListener;
import com.telvetec.media.model.MusicInfo;
import com.elveza.book.adapter.AudioCatalogueAdapter;
import com.elveza.book.bean.BookInfoBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能:有声读物播放
 */

public class AudioReadActivity extends BaseActivity implements OnPlayerEventListener{

    /**
     * Formats a millisecond count as the minute and second fields of a date, e.g. 185000 gives
     * "03:05" in a zone whose offset is whole hours; an hour or more wraps, so 3700000 shows
     * "01:40".
     */
    private SimpleDateFormat time = new SimpleDateFormat("mm:ss");
    @BindView(R2.id.play_iv)
    ImageView playIv;
    @BindView(R2.id.prev_iv)
    ImageView prevIv;
    @BindView(R2.id.current_time)
    TextView currentTime;
    @BindView(R2.id.time_total)
    TextView timeTotal;
    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.comment_iv)
    ImageView commentIv;
    @BindView(R2.id.play_list_iv)
    ImageView palyListIv;
    @BindView(R2.id.next_iv)
    ImageView nextIv;
    @BindView(R2.id.circulation_state)
    ImageView circulationState;
    @BindView(R2.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R2.id.seekbar)
    SeekBar seekbar;
    /**
     * Built on the first showDialog call and reused on later opens.
     */
    private BottomSheetDialog sheetDialog;
    /**
     * Shared player singleton from MediaPlayerManager.get(); this activity registers itself as its
     * event listener and destroys it in onDestroy.
     */
    private MediaPlayerManager playerControl;
    private ArrayList<SongInfo> songInfos;
    private SongInfo songInfo;//当前要播放的歌曲
    private String bookId;//当前图书id
    /**
     * Player-side copies of the songs; the same list is handed to the catalogue adapter.
     */
    private List<MusicInfo> musicInfos;
    private ObjectAnimator animator;//属性动画执行器
    private long currentPlayTime=0;//暂停时圆点播放时间，用于记录旋转的角度。
    /**
     * Read from the "acFlag" extra with -1 as the default, so a missing extra takes the playlist
     * path.
     */
    private int acFlag=-1;//1点读，其他为播放列表
    /**
     * Chapter id used as the request parameter in getBookInfo and as the ACache key in both
     * cheakCach and downloadFile.
     */
    private String id_2;//要播放章节的ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String bookname=getIntent().getStringExtra("bookname");
        toolbar.setTitle(bookname);
        songInfos=getIntent().getParcelableArrayListExtra("songInfos");
        songInfo=getIntent().getParcelableExtra("songInfo");
        getIntent().getIntExtra("commenNum",0);
        bookId=getIntent().getStringExtra("bookId");
        acFlag=getIntent().getIntExtra("acFlag",-1);

        // Must run before initMusic, because initMusic calls startCoverAnim, which uses the
        // animator created in setListener.
        setListener();
        initMusic();
    }


    /**
     * 初始化播放进度设置
     */
    private void initMusic() {
        playerControl = MediaPlayerManager.get();
        musicInfos=new ArrayList<>();
        // Single-play mode starts this one song right away and keeps a one-item list; a null
        // songInfo leaves the list empty and nothing is queued.
        if(acFlag==1){//点读
            if(songInfo!=null){
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setMusicId(songInfo.getSongId());
                musicInfo.setMusicTitle(songInfo.getSongName());
                musicInfo.setMusicPath(songInfo.getSongUrl());
                musicInfo.setMusicImg(songInfo.getSongCover());
                playerControl.playMusicInfo(musicInfo);//播放该歌曲
                musicInfos.add(musicInfo);
            }
        }else{//播放列表
            // Playlist mode hands the whole list to the player without choosing a track; a null
            // songInfos leaves musicInfos empty and setMusicPath is not called.
            if(songInfos!=null){
                for(SongInfo info:songInfos) {
                    MusicInfo music = new MusicInfo();
                    music.setMusicId(info.getSongId());
                    music.setMusicTitle(info.getSongName());
                    music.setMusicPath(info.getSongUrl());
                    music.setMusicImg(info.getSongCover());
                    musicInfos.add(music);
                }
                playerControl.setMusicPath(musicInfos);
            }
        }

        // The duration is read as soon as the track is queued; onPlayStart sets the seek-bar max
        // and total time again when playback starts.
        int duration = playerControl.getDuration();
        seekbar.setMax(duration);
        timeTotal.setText(time.format(duration));//设置总时长
        playIv.setImageResource(R.drawable.icon_audio_pause);//播放时显示暂停按钮
        startCoverAnim();//开始旋转动画
        // Shows whatever track the player reports as current, which in playlist mode comes from
        // the player rather than from the songInfo extra.
        updateUI(playerControl.getMusicInfo());//更新歌曲信息
        // Registered before play() so that callbacks fired by that call reach this activity.
        playerControl.addOnPlayerEventListener(this);//设置播放监听

        playerControl.play();
    }

    /**
     * 更新歌曲信息（歌曲名称、歌曲图片）
     */
    private void updateUI(MusicInfo musicInfo) {
        if(musicInfo!=null){
            titleTv.setText(musicInfo.getMusicTitle());//设置歌名
            GlideImageLoader.getInstance().displayImage(activity,musicInfo.getMusicImg(),coverImg);
        }
    }

    /**
     * The handler tests ids from R while the bindings use R2, so each branch relies on the two
     * classes giving the same id for a view.
     */
    @OnClick({R2.id.prev_iv, R2.id.play_iv, R2.id.next_iv, R2.id.play_list_iv, R2.id.comment_iv,R2.id.circulation_state})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.prev_iv) {//上一首
            playerControl.previous();
        } else if (i == R.id.play_iv) {//播放、暂停
            if (playerControl.isPlaying()) {
                playerControl.pause();
            } else {
                playerControl.play();
            }
        } else if (i == R.id.next_iv) {//下一首
            playerControl.next();
        } else if (i == R.id.play_list_iv) {//目录
            showDialog();
        } else if (i == R.id.comment_iv) {//评论
            ARouter.getInstance().build("/comment/list").withString("objectId",bookId)
                    .withInt("type",2).withBoolean("isReply",true).withBoolean("isBook",true).navigation();
        } else if(i== R.id.circulation_state) {//循环方式
            // Toggles between the two manager constants: order becomes single, and any other mode
            // becomes order. Each toast names the mode being switched to.
            if(playerControl.getPlayMode()==MediaPlayerManager.PLAY_MODE_ORDER){
                playerControl.setPlayMode(MediaPlayerManager.PLAY_MODE_SINGLE);
                showToast("单曲循环");
            }else{
                showToast("顺序播放");
                playerControl.setPlayMode(MediaPlayerManager.PLAY_MODE_ORDER);
            }
        }
    }

    /**
     * 显示目录
     */
    public void showDialog() {

        // The view tree, adapter and listeners are built only once; later calls just refresh the
        // label and show the sheet again.
        if (sheetDialog == null) {
            sheetDialog = new BottomSheetDialog(activity);
            View dialog = LayoutInflater.from(activity).inflate(R.layout.activity_audio_read_paly_list_dialog, null);
            // The sheet content is sized to half the screen height and to the full width.
            dialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.getScreenHeight(activity)/2));

            final TextView text = dialog.findViewById(R.id.text);
            ImageView orderIv = dialog.findViewById(R.id.order_iv);
            PRecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
            recyclerView.verticalLayoutManager(activity);

            // Gets musicInfos and the player's current play number at the moment the sheet is
            // first built.
            AudioCatalogueAdapter adapter=new AudioCatalogueAdapter(R.layout.activity_catalogue_list_item,musicInfos,playerControl.getPlayNum());//目录列表

            recyclerView.setAdapter(adapter);
            orderIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the mode switches, and the label is updated in the
                    // closed sheet so it is correct on the next open.
                    sheetDialog.dismiss();
                    updateDialogPlayMode(text,true);
                }
            });
            sheetDialog.setContentView(dialog);
        }
        // false only refreshes the label, on every open. The order button passes true to also
        // switch the mode.
        updateDialogPlayMode(sheetDialog.findViewById(R.id.text), false);
        sheetDialog.show();
    }

    /**
     * 修改播放模式
     */
    private void updateDialogPlayMode(TextView text, boolean isChener) {
        // The label names the mode that plays: the next one when switching, else the current one.
        if((playerControl.getPlayMode()==10000) == isChener){
            // Trace: if the mode is 10000 and isChener is true, (true == true) chooses this
            // branch, so the label reads single and the mode becomes 10080. If the mode is 10000
            // and isChener is false, the else branch labels it as order. These are the codes
            // onPlayMode draws as the single and order icons.
            text.setText("单曲播放");
            text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audio_single,0,0,0);
            if(isChener)//切换
                playerControl.setPlayMode(10080);
        }else {
            text.setText("顺序播放");
            text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audio_order, 0, 0, 0);
            if(isChener)//切换
                playerControl.setPlayMode(10000);
        }
    }



    /**
     * 获取书籍信息详情
     */
    public void getBookInfo() {

        // A JSONException is only printed, and the request is still sent with whatever the object
        // holds.
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("chapterId",id_2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The false passed to ProgressSubscriber selects a different subscriber option than the
        // default constructor used elsewhere.
        HttpManager.post("/api/bookinfo/v1/pcOrApp-getChapterInfo")
                .upJson(jsonObject.toString())
                .execute(BookInfoBean.class)
                .subscribe(new ProgressSubscriber<BookInfoBean>(activity,false) {
                    @Override
                    public void onSuccess(BookInfoBean data) {

                        if(data!=null){
                            titleTv.setText(data.getTitle());
                            // songInfo is replaced only when the response carries a non-empty url;
                            // the server-relative path is prefixed with Constants.BASE_URL, so
                            // "/a.mp3" becomes BASE_URL + "/a.mp3".
                            if(!TextUtils.isEmpty(data.getUrl())){
                                songInfo=new SongInfo();
                                songInfo.setSongId(data.getId());
                                songInfo.setSongUrl(Constants.BASE_URL+data.getUrl());
                            }

                        }
                    }
                });
    }

    /**
     * 检查缓存中是否存在歌曲
     */
    private void cheakCach() {
        // Reads the path that downloadFile stores under the same id_2 key.
        String str=ACache.get(activity).getAsString(id_2);
        // A missing or empty cache entry leads to a chapter-info request; when a path is cached,
        // nothing is done here.
        if(str==null||TextUtils.isEmpty(str)){
            getBookInfo();//获取书籍信息
        }
    }

    /**
     * 下载文件
     *
     * @param url
     */
    private void downloadFile(final String url) {
     // Each download is saved under a name made from the current time in milliseconds plus ".mp3",
     // so repeat downloads do not overwrite earlier files.
     EasyHttp.downLoad(url)//
                .savePath(Constants.BASE_CACTHE_PATH)//
                .saveName(System.currentTimeMillis() + ".mp3")//
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onComplete(String path) {
                        closeLoading();
                        // Records the downloaded file's local path under the chapter id so
                        // cheakCach can find it.
                        ACache.get(activity).put(id_2,path);
                        XLog.d("下载路径：" + path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        closeLoading();
                    }
                });

    }


    /**
     * 设置监听事件
     */
    private void setListener() {
        //旋转的动画
       animator= ObjectAnimator.ofFloat(coverImg, "rotation", 0f, 360.0f);
       // With 20000 ms per full turn at a linear rate, the cover turns 18 degrees per second.
       animator.setDuration(20000);//设置动画时间
       animator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
       animator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环

        //seekbar拖拽监听
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek runs only when the finger lifts, so dragging sends one seekTo with the
                // final position, in milliseconds like the max.
                playerControl.seekTo(seekBar.getProgress());//拖拽后的播放进度
            }
        });
    }

    /**
     * 开始旋转动画
     */
    private void startCoverAnim() {
        // start() resets the animation to zero, so the saved time is applied afterwards; e.g. 5000
        // ms saved out of 20000 resumes at a quarter turn, 90 degrees.
        animator.start();
        animator.setCurrentPlayTime(currentPlayTime);
    }

    /**
     *暂停旋转动画
     */
    private void pauseCoverAnim() {
        // The elapsed time is saved before cancel() so that startCoverAnim can later resume from
        // the same angle.
        currentPlayTime = animator.getCurrentPlayTime();
        animator.cancel();
    }

    /**
     * 重置封面旋转动画
     */
    private void resetCoverAnim() {
        // The play time is still saved here and is not reset, while the view itself is turned back
        // to 0 degrees.
        pauseCoverAnim();
        if (coverImg != null) {
            coverImg.setRotation(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator is stopped before the reference is cleared; the player is then released
        // through destroy().
        resetCoverAnim();
        animator=null;
        playerControl.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the screen loses the foreground, and it is not resumed
        // automatically in this class.
        playerControl.pause();
    }

    /**********************************************播放监听*******************************************************/


    @Override
    public void onPlaySwitch(MusicInfo musicInfo) {
        updateUI(musicInfo);//切换歌曲
    }

    @Override
    public void onPlayStart() {
        // The max, total time and icon are refreshed on every start, because initMusic may read
        // the duration before the track is ready.
        int duration = playerControl.getDuration();
        seekbar.setMax(duration);
        timeTotal.setText(time.format(duration));//设置总时长
        playIv.setImageResource(R.drawable.icon_audio_pause);//播放时显示暂停按钮
        startCoverAnim();//开始旋转动画
    }

    @Override
    public void onPlayPause() {
        // Pause and progress events can arrive after the activity is destroyed; this guard keeps
        // them from touching the views.
        if (isDestroyed()) return;
        playIv.setImageResource(R.drawable.icon_audio_play);//暂停时显示播放按钮
        pauseCoverAnim();//暂停旋转动画
    }

    @Override
    public void onPlayProgress(int progress) {
        if (isDestroyed()) return;
        // The buffer value is drawn as the seek bar's secondary progress, next to the played
        // position.
        int bufferPercentage = playerControl.getBufferPercentage();//获取当前的缓冲值
        seekbar.setSecondaryProgress(bufferPercentage);//设置网络播放时缓冲进度
        seekbar.setProgress(progress);
        currentTime.setText(time.format(progress));//更新进度
    }

    @Override
    public void isLoadIng(int isLoad) {
        // Only the two loading states are handled; any other value leaves the loading dialog as it
        // is.
        if(isLoad==MediaPlayerManager.LOADING){
            showLoading();//显示加载框
        }else if(isLoad==MediaPlayerManager.LOADED){
            closeLoading();
        }
    }

    @Override
    public void onPlayMode(int playMode) {
        // Codes other than 10000 and 10080 leave the icon unchanged.
        if(playMode==10000){
            circulationState.setImageResource(R.drawable.icon_audio_order);
        }else if(playMode==10080){
            circulationState.setImageResource(R.drawable.icon_audio_single);
        }
    }

}
