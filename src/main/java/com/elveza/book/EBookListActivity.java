/*
 * Shows a tabbed book catalogue and a small player bar. initData picks the toolbar title from the
 * intent's type, seeds a fixed 全部 category, prepares the cover rotation and requests the category
 * list. Only a non-empty response appends the server categories and builds one BookPageFragment
 * per tab. While the screen is resumed, the bar follows the shared player: onResume syncs it and
 * subscribes, and onPause unsubscribes. The listener, startCoverAnim and pauseCoverAnim together
 * make the rotation continue where it stopped.
 */
package com.elveza.book;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.telvetec.media.interfaces.OnPlayerEventListener;
import com.telvetec.media.model.MusicInfo;
import com.telvetec.media.service.PlayerControl;
import com.elveza.book.fragment.BookPageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.DictionaryBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EBookListActivity extends BaseActivity {
    @BindView(R2.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    @BindView(R2.id.add_btn)
    ImageView addBtn;
    @BindView(R2.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R2.id.shade_view)
    QMUIRadiusImageView shadeView;
    @BindView(R2.id.play_iv)
    ImageView playIv;
    @BindView(R2.id.audio_layout)
    RelativeLayout audio_layout;
    private FragmentAdapter adapter;
    /**
     * titles and categoryList are parallel lists: the tab named at index i gets a fragment for
     * categoryList.get(i), and both lists start with the 全部 entry at index 0.
     */
    private ArrayList<String> titles;
    private ArrayList<DictionaryBean> categoryList;
    private int type;
    private ValueAnimator animator;
    /**
     * Animator time saved by pauseCoverAnim and restored by startCoverAnim; 0 means the cover
     * starts upright.
     */
    private long currentPlayTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ebook_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // type is passed on to every BookPageFragment. 2 and 3 each get their own title, and any
        // other value, including -1 when the extra is absent, gets the third.
        type = getIntent().getIntExtra("type", -1);
        if (type == 2) {
            toolbar.setTitle("有声书城");
        } else if (type == 3) {
            toolbar.setTitle("视频书城");
        } else {
            toolbar.setTitle("电子书城");
        }
        toolbar.addRightImageButton(R.drawable.icon_search, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(BookSearchActivity.class).launch();
            }
        });
        titles = new ArrayList<>();
        categoryList = new ArrayList<>();
        titles.add("全部");
        DictionaryBean dictionaryBean = new DictionaryBean();
        dictionaryBean.setDisplayName("全部");
        // The 全部 entry is built locally with id "-" and is never fetched, so index 0 exists in
        // both lists before any server data arrives.
        dictionaryBean.setId("-");
        categoryList.add(dictionaryBean);
        // One full turn every 20000 ms at constant speed, repeating forever; for example, 5000 ms
        // of play leaves the cover at 90 degrees. It is created here but started only when
        // playback is seen.
        animator = ObjectAnimator.ofFloat(coverImg, "rotation", 0f, 360f);
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        getCategoryData();
    }

    @Deprecated
    private void setAudioFab(){
        // Runs on each resume, since playback may have started or stopped elsewhere. Later play
        // and pause events change only the cover, icon and shade, never the bar's visibility.
        if (PlayerControl.get().isPlaying()){
            audio_layout.setVisibility(View.VISIBLE);
            MusicInfo info = PlayerControl.get().getCurrentMusicInfo();
            GlideImageLoader.getInstance().displayImage(activity, info.getMusicImg(), coverImg);
            startCoverAnim();
            playIv.setVisibility(View.GONE);
            shadeView.setVisibility(View.GONE);
        } else {
            audio_layout.setVisibility(View.GONE);
        }
        audio_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the player; the visual change comes back through
                // onPlayerEventListener, which is registered while the screen is resumed.
                if (PlayerControl.get().isPlaying()){
                    PlayerControl.get().pause();
                } else {
                    PlayerControl.get().resumePlay();
                }
            }
        });
    }

    /**
     * The player bar shows the book that plays and follows the player while this screen is in
     * front. PlayerControl exists once the player's service has been bound (the first play).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // PlayerControl.get() is null until the player service exists; in that case the bar keeps
        // its layout state and no listener is added.
        if (PlayerControl.get() != null) {
            setAudioFab();
            PlayerControl.get().addOnPlayerEventListener(onPlayerEventListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (PlayerControl.get() != null) {
            // Events missed while paused are covered because onResume calls setAudioFab again
            // before re-registering.
            PlayerControl.get().removeOnPlayerEventListener();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the infinitely repeating animator so it stops updating coverImg once the
        // activity is gone.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    private void initTabFragment(){
        List<Fragment> fragments = new ArrayList<>();
        // size includes the 全部 entry, so fragment i pairs with titles.get(i) and
        // categoryList.get(i).
        int size = titles.size();
        for (int i = 0; i < size; i++){
            fragments.add(BookPageFragment.newInstance(i, type, categoryList.get(i)));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < size; i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        // 30 dp gap between tabs in scrollable mode, so any number of categories fits by
        // scrolling.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    private void getCategoryData(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A JSONException is only logged; the request is still sent with whatever the object
            // holds.
            jsonObject.put("nodeName","1010");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is also cached on disk under the key book_category, serialized by
        // SerializableDiskConverter.
        PostRequest postRequest = HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenOnCategory")
                                                                .upJson(jsonObject.toString())
                                                                .cacheKey("book_category")
                                                                .cacheMode(CacheMode.FIRSTREMOTE)
                                                                .cacheDiskConverter(new SerializableDiskConverter());
        postRequest.execute(new TypeToken<List<DictionaryBean>>(){}.getType())
                .subscribe(new ProgressSubscriber<List<DictionaryBean>>(activity) {
            @Override
            public void onSuccess(List<DictionaryBean> dataBean) {
                // A null or empty list leaves initTabFragment uncalled, so no tabs or pages
                // appear, not even 全部.
                if (dataBean != null && dataBean.size() > 0){
                    int size = dataBean.size();
                    for (int i = 0; i < size; i++){
                        titles.add(dataBean.get(i).getDisplayName());
                        categoryList.add(dataBean.get(i));
                    }
                    initTabFragment();
                }
            }
        });
    }

    OnPlayerEventListener onPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlaySwitch(MusicInfo music) {
        }

        @Override
        public void onPlayStart() {
            startCoverAnim();
            playIv.setVisibility(View.GONE);
            shadeView.setVisibility(View.GONE);
        }

        @Override
        public void onPlayPause() {
            // A pause event may arrive after destruction, so the views are touched only while the
            // activity is alive.
            if (!isDestroyed()){
                pauseCoverAnim();
                playIv.setVisibility(View.VISIBLE);
                shadeView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPlayProgress(int progress) {

        }

        @Override
        public void onPlayMode(int playMode) {

        }

        @Override
        public void isLoadIng(int loading) {

        }
    };

    private void startCoverAnim() {
        if (animator != null) {
            // start() begins again at time 0, so the saved time is applied afterwards. With
            // currentPlayTime 5000, the cover resumes at 90 degrees instead of snapping upright.
            animator.start();
            animator.setCurrentPlayTime(currentPlayTime);
        }
    }

    private void pauseCoverAnim() {
        if (animator != null) {
            // Saves the elapsed time before cancel. cancel stops the rotation where it is, so the
            // cover keeps that angle until the next start.
            currentPlayTime = animator.getCurrentPlayTime();
            animator.cancel();
        }
    }
}
