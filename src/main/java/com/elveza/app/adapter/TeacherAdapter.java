/*
 * Binds each teacher row: name, type, star rating, lecture count and photo, plus a horizontal
 * nested list of that teacher's courses. Every bind builds a fresh course adapter over the item's
 * course list and installs it on the row's recycler view. Tapping a course opens the training
 * details screen with that course's id. The context is cast to Activity for both the divider and
 * the navigation, so the cast fails unless the list's context is an Activity.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TeacherBean;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 老师列表适配器
 */
public class TeacherAdapter extends BaseQuickAdapter<TeacherBean.DatasBean, BaseViewHolder> {
    private DividerItemDecoration dividerItemDecoration;


    public TeacherAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DatasBean item) {
        helper.setText(R.id.name_tv,item.getName());
        helper.setText(R.id.type_tv,item.getType());
        CustomRatingBar customRatingBar = helper.getView(R.id.ratingbar);
        // A star count of 0 is shown as a full 5.0 rating instead.
        customRatingBar.setStar(item.getStars() == 0 ? 5.0F:item.getStars());
        helper.setText(R.id.lecture_tv,"授课"+item.getCount()+"次");
        GlideImageLoader.getInstance().displayImage(mContext,item.getPhoto(),(ImageView) helper.getView(R.id.head_img));

        final List<TeacherBean.DatasBean.CoursesBean> courses = item.getCourses();
        PRecyclerView teacherImgRecyclerView = helper.getView(R.id.recyclerview);
        teacherImgRecyclerView.horizontalLayoutManager(mContext);

        // 列表分割线
        if (teacherImgRecyclerView.getTag(R.id.recyclerview) == null) {
            teacherImgRecyclerView.addItemDecoration(new DividerGradeItemDecoration(
                    (Activity) mContext,-1));
            teacherImgRecyclerView.setTag(R.id.recyclerview, Boolean.TRUE);
        }

        TeacherImgAdapter teacherImgAdapter = new TeacherImgAdapter(R.layout.teacher_list_img_item, courses);
        teacherImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // courses is final so this listener can reach it; position indexes the same list
                // the inner adapter was built on.
                Router.newIntent((Activity) mContext).putString("id",courses.get(position).getId())
                        .to(TrainingDetailsActivity.class).launch();
            }
        });
        teacherImgRecyclerView.setAdapter(teacherImgAdapter);
    }
}
