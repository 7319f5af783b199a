/*
 * Renders one header row for a culture item: title, club, contact, phone, department, duration in
 * minutes and a cover image. The section always reports one item, so the row is laid out even
 * while culture is null, and then no fields are filled. setData swaps in a new culture and redraws
 * the header.
 */
package com.elveza.zgwy.adapter.culturelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.CultureBean;

public class HeadAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private CultureBean.culture culture;
    /**
     * Full-width, wrap-content params, set directly on the single header row.
     */
    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public HeadAdapter(Context cxt,CultureBean.culture culture) {
        this.context = cxt;
        this.culture = culture;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(context.getResources().getColor(R.color.background));
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.activity_subscribe_culture_details_header, viewGroup,false);
        return new BaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setLayoutParams(mLayoutParams);

        // A null culture leaves the inflated layout's own contents in place.
        if (culture!=null){
            holder.setText(R.id.title_tv,culture.title);
            holder.setText(R.id.club_tv,culture.clubName);
            holder.setText(R.id.contact_tv,culture.contact);
            holder.setText(R.id.phone_tv,culture.tel);
            holder.setText(R.id.area_tv,culture.deptment);
            // The minutes suffix is appended to hourLong, so 90 shows as "90分钟".
            holder.setText(R.id.duration_tv,culture.hourLong+"分钟");

            // The cover comes from the cover2 field and loads into cover_img through
            // GlideImageLoader.
            GlideImageLoader.getInstance().displayImage(context,culture.cover2,((ImageView)holder.getView(R.id.cover_img)));
        }
    }

    @Override
    public int getItemCount() {
        // One header row, whether or not data has arrived.
        return 1;
    }

    /**
     * Replaces the culture and redraws, so the header fills once the data is loaded.
     */
    public void setData(CultureBean.culture culture){
        this.culture = culture;
        notifyDataSetChanged();
    }
}
