/*
 * Supplies the single header row of a vlayout page for a culture item, with a background-colored
 * linear layout. The culture object can be null at construction. setData swaps it in later and
 * calls notifyDataSetChanged, so the header binds again with the new fields. Each bind copies text
 * fields and a cover image into the inflated header views.
 */
package com.elveza.app.adapter.culturelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.CultureBean;
import com.elveza.commonlib.utils.GlideImageLoader;

public class HeadAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private CultureBean.culture culture;
    /**
     * Built once and reused on every bind, so all binds share the same match-parent width and
     * wrap-content height.
     */
    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public HeadAdapter(Context context, CultureBean.culture culture) {
        this.context = context;
        this.culture = culture;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The helper paints the section with the background color, so the header area takes that
        // color from this helper.
        linearLayoutHelper.setBgColor(context.getResources().getColor(R.color.background));

        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_subscribe_culture_details_header, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Replaces the params from inflation with vlayout's own params, so the header fills the
        // width and wraps its height.
        holder.itemView.setLayoutParams(mLayoutParams);
        // With no culture yet, the header keeps whatever its layout shows until setData supplies
        // one.
        if (culture != null) {
            holder.setText(R.id.title_tv, culture.title);
            holder.setText(R.id.club_tv, culture.clubName);
            holder.setText(R.id.contact_tv, culture.contact);
            holder.setText(R.id.phone_tv, culture.tel);
            holder.setText(R.id.area_tv, culture.deptment);
            // The minutes suffix is appended to the raw number, so an hourLong of 90 shows as
            // "90分钟".
            holder.setText(R.id.duration_tv, culture.hourLong + "分钟");
            ImageView coverImg = (ImageView) holder.getView(R.id.cover_img);
            GlideImageLoader.getInstance().displayImage(context, culture.cover2, coverImg);

        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one, because this adapter only ever shows the one header row, whether or not
        // the data has arrived.
        return 1;
    }

    public void setData(CultureBean.culture culture) {
        this.culture = culture;
        notifyDataSetChanged();
    }
}
