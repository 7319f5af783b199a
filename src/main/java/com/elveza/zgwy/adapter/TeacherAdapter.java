/*
 * Binds teacher rows: name, type, star rating, lecture count, photo, and a nested horizontal list
 * of that teacher's courses. Each bind builds a fresh TeacherImgAdapter over the item's courses.
 * Tapping a course launches TrainingDetailsActivity with that course's id under the key "id".
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.TeacherBean;
import com.elveza.zgwy.ui.activity.training.TrainingDetailsActivity;

import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<TeacherBean.DatasBean, BaseViewHolder> {
    private DividerItemDecoration dividerItemDecoration;

    public TeacherAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DatasBean item) {
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.type_tv, item.getType());
        CustomRatingBar ratingBar = helper.getView(R.id.ratingbar);
        // A star value of 0 is shown as a full 5 stars; any other value is passed through.
        ratingBar.setStar(item.getStars() == 0 ? 5 : item.getStars());
        helper.setText(R.id.lecture_tv, "授课" + item.getCount() + "次");
        GlideImageLoader.getInstance().displayImage(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.head_img));
        List<TeacherBean.DatasBean.CoursesBean> courses = item.getCourses();
        PRecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // The layout manager is set on every bind, including when a nested view is recycled.
        recyclerView.horizontalLayoutManager(mContext);
        // The tag stored under R.id.recyclerview marks a nested list that already has its divider,
        // so a recycled row does not stack another decoration on each bind.
        if (recyclerView.getTag(R.id.recyclerview) == null) {
            // mContext is cast to Activity here and in the click handler, so this adapter must be
            // created with an Activity context, or a ClassCastException is thrown.
            recyclerView.addItemDecoration(new DividerGradeItemDecoration((Activity) mContext, -1));
            recyclerView.setTag(R.id.recyclerview, Boolean.TRUE);
        }
        // A new inner adapter replaces the previous one on each bind, so a recycled row never
        // shows another teacher's courses.
        TeacherImgAdapter adapter = new TeacherImgAdapter(R.layout.teacher_list_img_item, courses);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same courses list given to the inner adapter, so the id
                // matches the tapped cover.
                Router.newIntent((Activity) mContext).putString("id", courses.get(position).getId()).to(TrainingDetailsActivity.class).launch();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
