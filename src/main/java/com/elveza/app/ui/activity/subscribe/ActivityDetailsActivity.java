/*
 * Shows one event's details, fetched by the "id" intent extra, as the header of a paged comment
 * list, and lets a logged-in user comment, like, collect and set attention on the venue. initData
 * builds the list and header first, then starts the detail request and the first comment page. The
 * detail response fills the header and seeds the like, collect and attention flags. Comment pages
 * come back through loadCommentData or loadCommentThrowable, and each successful toggle through a
 * post...Result method that flips its flag and count. Actions that need an account show the login
 * prompt when no one is logged in.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.bean.ActivityDetailsBean;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.app.utils.SystemUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ActivityDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.recyclerview)
  PRecyclerView recyclerView;
  @BindView(R.id.comment_tv)
  TextView commentTv;
  @BindView(R.id.collect_tv)
  CheckBox collectTv;
  @BindView(R.id.like_tv)
  CheckBox likeTv;
  @BindView(R.id.contentLayout)
  SmartRefreshLayout contentLayout;

  private CommentAdapter adapter;
  /**
   * Backing list passed to the adapter; positions from the item click callbacks index into it.
   */
  private List<CommentBean.comment> commentList;
  private List<String> imgList;


  private ImageView coverImg, mapIv, shareIv, attentionIv;
  private RelativeLayout ratingLayout;
  private TextView titleTv, locationTv, labelTv, timeTv, leaderTv, phoneTv, contentTv, commentNumTv, photoNumber, sourceTv;
  private View line;

  /**
   * Bare phone number from the details response. It stays empty until that response arrives, so
   * until then dialling shows a toast instead.
   */
  private String phone = "";
  private String id;

  /**
   * Comment page to request next. Page 1 replaces the list instead of appending to it.
   */
  private int pageIndex = 1;

  /**
   * Like, collect and attention state as currently shown. Each starts from the response's zero or
   * non-zero flag and is flipped by each successful toggle.
   */
  private boolean isLike = false;
  private boolean isCollect = false;
  private boolean isAttention = false;
  /**
   * Null until the details request succeeds; the header and collect clicks that read it check for
   * null first.
   */
  private ActivityDetailsBean detailsBean;

  @Override
  public int getLayoutId() {
    isHidenTitle = true;
    return R.layout.activity_community_details;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The id is read first because both the details request and the first comment page send it.
    id = getIntent().getStringExtra("id");

    // The header views must exist before getDetails runs, because its response writes into them.
    initRecyclerView();

    getDetails();
    getP().getComment(activity, id, pageIndex);
  }


  private void initRecyclerView() {
    commentList = new ArrayList<>();
    imgList = new ArrayList<>();
    // The header is inflated without a parent and added through setHeaderView, so it scrolls with
    // the comments above the first one.
    View head = LayoutInflater.from(activity).inflate(R.layout.activity_activity_details_head, null);
    initHeadView(head);
    adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
    adapter.setHeaderView(head);

    recyclerView.verticalLayoutManager(activity);
    recyclerView.setAdapter(adapter);

    contentLayout.setOnLoadMoreListener(this);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
  }

  private void initHeadView(View head) {
    coverImg = head.findViewById(R.id.cover_img);
    labelTv = head.findViewById(R.id.label_tv);
    photoNumber = head.findViewById(R.id.photo_number);
    titleTv = head.findViewById(R.id.title_tv);

    mapIv = head.findViewById(R.id.map_iv);
    locationTv = head.findViewById(R.id.location_tv);
    shareIv = head.findViewById(R.id.share_iv);
    sourceTv = head.findViewById(R.id.source_tv);
    attentionIv = head.findViewById(R.id.attention_iv);

    timeTv = head.findViewById(R.id.time_tv);
    leaderTv = head.findViewById(R.id.leader_tv);
    phoneTv = head.findViewById(R.id.phone_tv);
    contentTv = head.findViewById(R.id.content_tv);
    commentNumTv = head.findViewById(R.id.comment_num_tv);
    line  = head.findViewById(R.id.line);
    ratingLayout = head.findViewById(R.id.rating_layout);

    coverImg.setOnClickListener(this);
    mapIv.setOnClickListener(this);
    attentionIv.setOnClickListener(this);
    phoneTv.setOnClickListener(this);
  }

  @OnClick({R.id.comment_tv, R.id.back, R.id.like_tv, R.id.collect_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.comment_tv:
        if (TokenManager.getInstance().isLogin()) {
          // The same type 15 goes to postLike, postCollect and each CommentReplyActivity launch in
          // this class.
          Router.newIntent(activity)
            .putInt("type", 15)
            .putString("objectId", id)
            .putBoolean("isReply", true)
            .to(CommentReplyActivity.class)
            .launch();
        } else {
          showNoLogin();
        }
        break;
      case R.id.back:
        finish();
        break;
      case R.id.like_tv:
        if (TokenManager.getInstance().isLogin()) {
          // The result arrives in postLikeResult, which toggles isLike rather than reading a state
          // back.
          getP().postLike(activity, id, 15);
        } else {
          showNoLogin();
        }
        break;
      case R.id.collect_tv:
        if (TokenManager.getInstance().isLogin()) {
          // Needs detailsBean to be loaded. The first album is passed as the cover, or the cover
          // image when there are no albums.
          if (detailsBean != null) {
            List<String> albums = detailsBean.getAlbums();
            getP().postCollect(activity, id, 15, detailsBean.getTitle(),
                detailsBean.getAddress(), detailsBean.getCollectionCount(),
                albums != null && !albums.isEmpty() ? albums.get(0) : detailsBean.getCover());
          }
        } else {
          showNoLogin();
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    // Header views route their clicks here, while the bottom bar and back button go to
    // onViewClicked.
    switch (v.getId()) {
      case R.id.phone_tv:
        if (!TextUtils.isEmpty(phone)) {
          SystemUtils.diallPhone(activity, phone);
        } else {
          showToast("暂无联系电话");
        }
        break;
      case R.id.cover_img:
        // The album viewer opens only when details have loaded and the album list is non-empty,
        // and it receives the whole album list as "list".
        if (detailsBean != null && detailsBean.getAlbums() != null) {
          int size = detailsBean.getAlbums().size();
          if (size > 0) {
            Intent intent = new Intent(activity, ImgViewPagerActivity.class);
            intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
            startActivity(intent);
          }
        }
        break;
      case R.id.map_iv:
        // Needs detailsBean to be loaded, as attention_iv does.
        if (detailsBean != null) {
          double longitude = detailsBean.getLongitude();
          double dimension = detailsBean.getDimension();
          NavigationDialogtUtil.showSuccessDialog(activity, longitude, dimension);
        }
        break;
      case R.id.attention_iv:
        if (TokenManager.getInstance().isLogin()) {
          if (detailsBean != null) {
            // Attention is set on the venue id from the details, not on this event's id.
            getP().postAttention(activity, detailsBean.getVenueId(), 1);
          }
        } else {
          showNoLogin();
        }
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    super.onItemClick(adapter, view, position);
    if (TokenManager.getInstance().isLogin()) {
      // The tapped comment's id and replyUserId go to the reply screen.
      Router.newIntent(activity)
        .putInt("type", 15)
        .putString("objectId", id)
        .putString("commentId", commentList.get(position).commentId)
        .putString("landlordUserId", commentList.get(position).replyUserId)
        .to(CommentReplyActivity.class)
        .launch();
    } else {
      showNoLogin();
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    if (TokenManager.getInstance().isLogin()) {
      switch (view.getId()) {
        case R.id.reply_count:
          Router.newIntent(activity)
            .putInt("type", 15)
            .putString("objectId", id)
            .putString("commentId", commentList.get(position).commentId)
            .putString("landlordUserId", commentList.get(position).replyUserId)
            .to(CommentReplyActivity.class)
            .launch();
          break;
        case R.id.like:
          // Likes one comment through CommentRequest rather than the presenter. A success updates
          // the adapter; a failure shows a toast.
          CommentRequest.postLike(activity, commentList.get(position).commentId, 0,
            new CommentRequest.GetCommentRequestResult() {
              @Override
              public void getResult(boolean isSuccess) {
                if (isSuccess) {
                  adapter.setSelectLike(position+1);
                } else {
                  showToast("点赞失败");
                }
              }
            });
          break;
      }
    } else {
      showNoLogin();
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    super.onLoadMore(refreshLayout);
    // The page advances before the request, and loadCommentThrowable steps it back if that page
    // fails.
    pageIndex ++;
    getP().getComment(activity, id, pageIndex);
  }

  private void getDetails() {
    BaseJsonObject request = new BaseJsonObject();
    try {
      request.put("id", id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The response fills the header and seeds the toggle state. onError does nothing, so after a
    // failure detailsBean stays unset.
    HttpManager.post("/api/activities/v1/pcOrApp-getActivityInfo")
        .upJson(request.toString())
        .execute(ActivityDetailsBean.class)
        .subscribe(new ProgressSubscriber<ActivityDetailsBean>(activity) {
          @Override
          public void onSuccess(ActivityDetailsBean bean) {
            if (bean != null) {
              detailsBean = bean;
              // The phone field keeps the bare number for dialling, while the local phone below
              // shadows it with the labelled display text.
              phone = detailsBean.getTel();
              titleTv.setText(bean.getTitle());
              locationTv.setText("地址：" + bean.getAddress());
              String source = "来源：" + bean.getVenueName();
              // "来源：" is three characters, so 3 and length − 3 span just the venue name: a
              // four-character name makes a seven-character string and the call gets 3 and 4.
              StringUtils.setText(sourceTv, source, 3, source.length() - 3);
              photoNumber.setText(bean.getAlbums().size() + "张");
              String label =  "余票" + bean.getViewingCount() + "张";
              // The prefix "余票" is two characters and "张" adds one after the count. For 120
              // tickets the string "余票120张" is six long, and 2 and 3 span "120".
              StringUtils.setText(labelTv, label, 2, label.length() - 3);
              timeTv.setText("活动日期：" + bean.getStrStartTime() + "至" + bean.getStrEndTime());
              leaderTv.setText("负责人：" + bean.getPrincipals());
              String phone = "联系电话：" + bean.getTel();
              // The prefix is five characters, so 5 and length − 5 span exactly the number.
              StringUtils.setText(phoneTv, phone, 5, phone.length() - 5);
              contentTv.setText(Html.fromHtml(bean.getIntroduction()));
              commentNumTv.setText(bean.getCommentCount() + "  留言");

              GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);

              // A non-zero flag means already set, and the checkbox or icon is switched to match.
              // A zero flag leaves the view as inflated.
              isCollect = bean.getIsCollection() == 0? false: true;
              isLike = bean.getIsLike() == 0?false:true;
              isAttention = bean.getIsAttention() == 0? false: true;
              likeTv.setText(bean.getLikeCount()+"");
              collectTv.setText(bean.getCollectionCount() + "");
              commentTv.setText(bean.getCommentCount() + "");

              if (isLike) {
                likeTv.setChecked(true);
              }
              if (isCollect) {
                collectTv.setChecked(true);
              }
              if (isAttention) {
                attentionIv.setImageResource(R.drawable.icon_attention_yes);
              }
            }
          }

          @Override
          public void onError(ApiException e) {

          }
        });
  }

  /**
   * ===============评论========================
   * @param comment
   */
  @Override
  public void loadCommentData(CommentBean comment) {
    if (comment != null) {
      // A null datas counts as zero entries.
      int size = comment.datas == null ? 0 : comment.datas.size();
      // Page 1 clears the list, ends a refresh and adds the new data. Later pages end a load-more
      // and append to commentList.
      if (pageIndex == 1) {
        commentList.clear();
        contentLayout.finishRefresh();
        if (comment.datas != null) {
          adapter.addData(comment.datas);
        }
      } else {
        contentLayout.finishLoadMore();
        if (comment.datas != null && comment.datas.size() > 0) {
          List<CommentBean.comment> datas = comment.datas;
          for (int i = 0; i < size; i++) {
            commentList.add(datas.get(i));
          }
        }
      }
      // One notifyDataSetChanged call covers both branches.
      adapter.notifyDataSetChanged();

    }
  }

  @Override
  public void postCommentResult(final CommentBean.comment comment) {

  }

  @Override
  public void loadCommentThrowable(Throwable throwable) {
    // A failed later page steps pageIndex back so the next load-more asks for the same page:
    // failing on page 3 leaves 2, and the next scroll requests 3 again. Page 1 is never
    // decremented.
    if (pageIndex > 1) {
      pageIndex--;
    }
    // Both finish calls run because the failed request could have been either a refresh or a
    // load-more.
    contentLayout.finishRefresh();
    contentLayout.finishLoadMore();
  }

  @Override
  public void postLikeResult() {
    // The shown count comes from the response's original count and flag, not from the current
    // text, so repeated toggles cannot drift. With 10 likes and isLike 0 at load, liking shows 11
    // and unliking shows 10; with isLike 1, unliking shows 9 and liking again shows 10. This
    // expects detailsBean to be loaded.
    if (isLike) {
      isLike = false;
      likeTv.setChecked(false);
      if (detailsBean.getIsLike() != 0) {
      likeTv.setText((detailsBean.getLikeCount()-1)+"");
      } else {
      likeTv.setText((detailsBean.getLikeCount())+"");
      }
    } else {
      isLike = true;
      likeTv.setChecked(true);
      if (detailsBean.getIsLike() != 0) {
      likeTv.setText(detailsBean.getLikeCount()+"");
      } else {
      likeTv.setText((detailsBean.getLikeCount()+1)+"");
      }
    }
  }

  @Override
  public void postCollectResult() {
    // Collections use the same scheme, based on getCollectionCount and getIsCollection from the
    // details response.
    if (isCollect) {
      isCollect = false;
      collectTv.setChecked(false);
      if (detailsBean.getIsCollection() != 0) {
      collectTv.setText((detailsBean.getCollectionCount()-1) + "");
      } else {
      collectTv.setText((detailsBean.getCollectionCount()) + "");
      }
    } else {
      isCollect = true;
      collectTv.setChecked(true);
      if (detailsBean.getIsCollection() != 0) {
      collectTv.setText(detailsBean.getCollectionCount()+"");
      } else {
      collectTv.setText(detailsBean.getCollectionCount()+1+"");
      }
    }
  }

  @Override
  public void postAttentionResult() {
    // Only the icon changes; no count is shown for attention.
    if (isAttention) {
      isAttention = false;
      attentionIv.setImageResource(R.drawable.icon_attention_no);
    } else {
      isAttention = true;
      attentionIv.setImageResource(R.drawable.icon_attention_yes);
    }
  }

  @Override
  public BaseCommentPresent newP() {
    // The presenter whose results come back through the CommentV methods above.
    return new BaseCommentPresent();
  }
}
