/*
 * Builds the write-review form, one row per EvaluateWriteBean: a name and cover, a text box capped
 * at MAX_NUM characters with a counter, a star bar with a word label, and a three-column photo
 * grid whose PublishAdapter belongs to the bean. Text and star changes are reported by row
 * position through OnTextWatcherListener and OnRatingChangeListener. The text listener must be set
 * before rows bind, because convert's setText already runs the watcher, which calls it without a
 * null check. Tapping the add tile opens the picker through CourseEvaluateActivity and records the
 * row position on that activity.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.elveza.app.R;
import com.elveza.app.bean.EvaluateWriteBean;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 去评价adapter
 */


public class GoEvaluateAdapter extends BaseQuickAdapter<EvaluateWriteBean, BaseViewHolder> {

    /**
     * Hard cap: afterTextChanged cuts any text beyond 120 characters.
     */
    private final int MAX_NUM = 120; //char编辑字数
    /**选择图片请求码*/
    private int SELECT_TEACHER = 1002;
    private OnTextWatcherListener onTextWatcherListener;
    private OnRatingChangeListener onRatingChangeListener;
    /**
     * Used to launch the picker, whose result arrives in this activity, and to record which row
     * asked for photos.
     */
    private CourseEvaluateActivity activity;
    /**
     * Holds the latest watcher created for each adapter position.
     */
    private Map<Integer, TextWatcher> textWatcherMap = new HashMap<>();


    public GoEvaluateAdapter(int layoutResId, @Nullable List<EvaluateWriteBean> data, CourseEvaluateActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public void setOnTextWatcherListener(OnTextWatcherListener onTextWatcherListener) {
        this.onTextWatcherListener = onTextWatcherListener;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EvaluateWriteBean item) {
        // Captured at bind time and used as the row key in every callback; if rows move without
        // rebinding, callbacks keep reporting the old position.
        int adapterPosition = helper.getAdapterPosition();
        //setUserName&&headImg
        helper.setText(R.id.name_tv, item.getName());
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), helper.<ImageView>getView(R.id.head_img));

        //setStart
        final CustomRatingBar ratingBar = helper.getView(R.id.ratingbar);

        final EditText editTv = helper.getView(R.id.edit_tv);
        final TextView editNumTv = helper.getView(R.id.edit_num_tv);
        final TextView labelTv = helper.getView(R.id.label_tv);

        //移除复用时残留的监听
        if (editTv.getTag() instanceof TextWatcher) {
            // Without this, the setText below would also fire the previous row's watcher and
            // report this row's text under that row's position.
            editTv.removeTextChangedListener((TextWatcher) editTv.getTag());
        }

        //edit监听
        setListener(editTv, editNumTv, labelTv, ratingBar, adapterPosition);

        //setEditText
        editTv.setText(item.getContent());
        //setStars
        ratingBar.setStar(item.getStar());


        // The bean's own list, so the add-click reads its size at click time rather than at bind
        // time.
        final List<String> imageList = item.getUrlList();
        //setImg
        PRecyclerView imgRecyclerview = helper.getView(R.id.recyclerview);
        helper.addOnClickListener(R.id.recyclerview);
        // The adapter lives in the bean, so picked photos survive rebinds; only the layout manager
        // and the attachment are redone here.
        PublishAdapter publishAdapter = item.getPublishAdapter();
        publishAdapter.setImgUrl(true);
        imgRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgRecyclerview.setAdapter(publishAdapter);

        //照片添加监听
        publishAdapter.setOnClickAddListener(new PublishAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position, PublishAdapter adapter) {
                int num = imageList.size() - 1;  //选多图时应该减去1

                // Example: a list of size 3 gives num 2, so the picker allows 4 more images; an
                // empty list gives num -1 and a limit of 7.
                int code = 6 - num;
                // Picks images only, with at most code items and SELECT_TEACHER as the request
                // code; the position is stored right after launch so the result can be routed back
                // to this row.
                SelectPictureUtils.selectPictureOptions(activity, PictureMimeType.ofImage(), code, SELECT_TEACHER, true, false);
                //记录当前项位置
                activity.setSelectPosition(helper.getAdapterPosition());
            }

            @Override
            public void onClickRemove(int position) {
            }
        });

    }


    //setListener
    private void setListener(EditText editTv, final TextView editNumTv, final TextView labelTv, CustomRatingBar ratingBar, final int position) {
        /**edit内容提供*/
        TextWatcher textWatcher = null;
        // The watcher is attached before convert sets the item text, so that setText already runs
        // it. The counter is filled and the content is sent back for this row.
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Deleting here re-enters the watcher once with the shortened text, which then
                    // passes this check; pasting 130 characters leaves the first 120.
                    if (editable.length() > MAX_NUM) {
                        editable.delete(MAX_NUM, editable.length());
                    }

                    // Runs on every change, including the programmatic setText in convert.
                    onTextWatcherListener.onTextWatcher(position, editable.toString());
                    // For example, 35 characters display as "可输入35/120个字".
                    editNumTv.setText("可输入" + editable.length() + "/" + MAX_NUM + "个字");
                }
            };
            // A later bind for the same position replaces the earlier entry.
            textWatcherMap.put(position, textWatcher);
        }
        editTv.addTextChangedListener(textWatcher);
        // The tag lets the next convert on this reused view find and remove this watcher.
        editTv.setTag(textWatcher);

        /**评价*/
        ratingBar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float start) {
                // Fractional ratings are truncated, e.g. 3.5 becomes 3. Values outside 1 to 5
                // leave the label unchanged but are still reported.
                int s = (int) start;
                switch (s) {
                    case 1:
                        labelTv.setText("很差");
                        break;
                    case 2:
                        labelTv.setText("较差");
                        break;
                    case 3:
                        labelTv.setText("还行");
                        break;
                    case 4:
                        labelTv.setText("推荐");
                        break;
                    case 5:
                        labelTv.setText("力荐");
                        break;

                }
                // Reported with the position captured at bind, without a null check on the
                // listener.
                onRatingChangeListener.onRatingChange(position, s);
            }
        });
    }


    /**
     * Receives each row's text by adapter position.
     */
    public interface OnTextWatcherListener {
        void onTextWatcher(int position, String content);
    }

    /**
     * Receives each row's whole-number star value by adapter position.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(int position, int star);
    }
}
