/*
 * Fills a read-only club introduction screen from the club bean passed in the arguments, with no
 * network request. initData prefixes each value with a label, colours part of each string through
 * StringUtils.setText, and renders the introduction as HTML.
 */
package com.elveza.zgwy.ui.fragment.club;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.ClubDetailsBean;

public class ClubIntroFragment extends BaseListFragment{
    private static final String BEAN = "BEAN";
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.scope_tv)
    TextView scopeTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.people_num_tv)
    TextView peopleNumTv;
    @BindView(R.id.map_iv)
    ImageView mapIv;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.recruit_time_tv)
    TextView recruitTimeTv;

    private ClubDetailsBean clubDetails;
    /**
     * Stores the bean under BEAN; initData casts it back and dereferences it without a null check,
     * so create the fragment through this method.
     */
    public static ClubIntroFragment newInstance(ClubDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        ClubIntroFragment pageFragment = new ClubIntroFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_intro;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clubDetails=(ClubDetailsBean) getArguments().getSerializable(BEAN);
        String site="地址："+clubDetails.getAddress();
        // The two int arguments before the colour follow the label: 1,3 here beside the
        // three-character address label, and 1,5 below beside the five-character labels. Keep them
        // in step if a label's text changes.
        StringUtils.setText(siteTv,site,1,3,getResources().getColor(R.color.common_text_color));
        String scope="活动范围："+ clubDetails.getActivityRange();
        StringUtils.setText(scopeTv,scope,1,5,getResources().getColor(R.color.common_text_color));
        String time="成立时间："+ clubDetails.getEstablishTime();
        StringUtils.setText(timeTv,time,1,5,getResources().getColor(R.color.common_text_color));
        String people="招募人数："+ clubDetails.getRecruitCount();
        StringUtils.setText(peopleNumTv,people,1,5,getResources().getColor(R.color.common_text_color));
        String type="社团类别："+ clubDetails.getType();
        StringUtils.setText(typeTv,type,1,5,getResources().getColor(R.color.common_text_color));
        String recruitTime="招募时间："+ clubDetails.getRecruitTime();
        StringUtils.setText(recruitTimeTv,recruitTime,1,5,getResources().getColor(R.color.common_text_color));
        // The introduction is parsed as HTML, so markup in it is rendered rather than shown as
        // literal text.
        introduceTv.setText(Html.fromHtml(clubDetails.getIntroduction()));
    }
}
