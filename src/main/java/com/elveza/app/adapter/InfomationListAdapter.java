/*
 * Binds one news-style list row from an infomation bean: shared code runs first, then overrides
 * for the variant chosen by the constructor's type. The shared pass fills the source line, title,
 * stripped summary, view count and a date. Variants 4, 5 and 6 then rewrite some of those views,
 * so their branches must stay after the shared code. delHTMLTag turns stored HTML into text before
 * Html.fromHtml renders it, and any type other than 4, 5 or 6 shows only the shared result.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfomationListAdapter extends BaseQuickAdapter<InfomationBean.infomation, BaseViewHolder> {

    /**
     * Fixed for the adapter's life; it picks which variant overrides run in convert.
     */
    private int type = 0;

    public InfomationListAdapter(@LayoutRes int layoutResId, @Nullable List<InfomationBean.infomation> data,int type) {
        super(layoutResId, data);
        Log.d("BaseActivity", "InfomationListAdapter: ");
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfomationBean.infomation item) {
        Log.d("BaseActivity", "convert: "+ JSON.toJSONString(item));

        if(item.fromVenue!=null&&!TextUtils.isEmpty(item.fromVenue)){

            helper.setVisible(R.id.source_tv,true);
            // The prefix 来自： is three characters, so offset 3 starts the styled range at the venue
            // name; for a six-character venue content1 has length 9 and the call gets 3 and 6.
            String content1 ="来自："+ item.fromVenue;
            StringUtils.setText((TextView) helper.getView(R.id.source_tv),content1,3,content1.length()-3);
        }else {
            helper.setVisible(R.id.source_tv,false);
        }
        helper.setText(R.id.title_tv,item.title);
        TextView mContentTv = helper.getView(R.id.content_tv);
        // An empty or null introduction falls back to digest, and a null value becomes an empty
        // string before it reaches delHTMLTag, whose regex matcher cannot take null.
        mContentTv.setText(TextUtils.isEmpty(item.introduction)?Html.fromHtml(item.digest==null?"":delHTMLTag(item.digest)):Html.fromHtml(item.introduction==null?"":delHTMLTag(item.introduction)));
        helper.setText(R.id.browse_tv,item.browseNo+"");

        // releaseTime wins when present, otherwise publishDate is used; both are reformatted to
        // keep only year, month and day.
        if(TextUtils.isEmpty(item.releaseTime)){
            String time = RxTimeUtils.formatTime(item.publishDate,"yyyy-MM-dd hh:mm:ss","yyyy-MM-dd");
            helper.setText(R.id.time_tv,time);
        }else {
            String time = RxTimeUtils.formatTime(item.releaseTime,"yyyy-MM-dd hh:mm:ss","yyyy-MM-dd");
            helper.setText(R.id.time_tv,time);
        }
        // Variant 4 hides the shared source and view count and shows a separate source view. It
        // then overwrites the content and date set above with introduction and publishTime.
        if(type==4){
            helper.setVisible(R.id.source_tv,false);
            helper.setVisible(R.id.browse_tv,false);
            helper.setVisible(R.id.recruit_source_tv,true);

            if(!TextUtils.isEmpty(item.venue)) {
                String content2 = "来自：" + item.venue;
                StringUtils.setText((TextView) helper.getView(R.id.recruit_source_tv), content2, 3, content2.length() - 3);
            }
            helper.setText(R.id.content_tv, Html.fromHtml(item.introduction==null?"":delHTMLTag(item.introduction)));
            String time = RxTimeUtils.formatTime(item.publishTime, "yyyy-MM-dd hh:mm:ss","yyyy-MM-dd");
            helper.setText(R.id.time_tv, time);
        }
        // Variant 5 swaps in viewingCount and venueName and shows the cover only when frontCover
        // is non-empty; hiding it otherwise keeps a recycled row from showing the previous row's
        // image.
        if(type ==5){
            String content3 = "来自："+item.venueName;
            helper.setText(R.id.browse_tv,item.viewingCount+"");
            StringUtils.setText((TextView) helper.getView(R.id.source_tv),content3,3,content3.length()-3);
            if(!TextUtils.isEmpty(item.frontCover)){
                helper.setVisible(R.id.cover_img,true);
                GlideImageLoader.getInstance().displayImage(mContext,item.frontCover, (ImageView) helper.getView(R.id.cover_img));
            }else {
                helper.setVisible(R.id.cover_img,false);
            }
        }
        if(type ==6){
            helper.setVisible(R.id.browse_tv,false);
            if(!TextUtils.isEmpty(item.cover)){
                helper.setVisible(R.id.cover_img,true);
                GlideImageLoader.getInstance().displayImage(mContext,item.cover, (ImageView) helper.getView(R.id.cover_img));
            }else {
                helper.setVisible(R.id.cover_img,false);
            }
        }


    }
    /**
     * Removes whole script and style blocks first, so their bodies go with their tags, then strips
     * every remaining tag and trims. Entities such as &amp; are left for Html.fromHtml to decode.
     * Example: '<p>Hi<script>x()</script></p>' becomes 'Hi'.
     */
    private String delHTMLTag(String htmlStr){
        String regEx_script="<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style="<style[^>]*?>[\\s\\S]*?<\\/style>";   //定义style的正则表达式
        String regEx_html="<[^>]+>";

        Pattern p_script=Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE);
        Matcher m_script=p_script.matcher(htmlStr);
        htmlStr=m_script.replaceAll(""); //过滤script标签

        Pattern p_style=Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE);
        Matcher m_style=p_style.matcher(htmlStr);
        htmlStr=m_style.replaceAll(""); //过滤style标签

        Pattern p_html=Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE);
        Matcher m_html=p_html.matcher(htmlStr);
        htmlStr=m_html.replaceAll("");  //过滤html标签
        return htmlStr.trim();   //返回文本字符串

    }
}
