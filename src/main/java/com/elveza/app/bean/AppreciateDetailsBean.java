/*
 * Describes one work with its publisher (venue fields or user fields) and its media (frontCover,
 * imageList, videoUrl, duration), plus counts and flags for the viewer. It has no setters, so it
 * stays as the response delivered it.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 作品详情: an artwork (/api/opusenjoy/v1/pcOrApp-getResource, 作品鉴赏) or an art-exchange work
 * (/api/artswap/v1/app-getResource). sourceType 1 images, 2 audio/video, 3 audio.
 */
public class AppreciateDetailsBean {

    private String title;
    /**
     * The publish date and time arrive as two separate strings.
     */
    private String publishDate;
    private String publishTime;
    private int viewCount;
    private String venuesId;
    private String venueName;
    private String venueLogo;
    private String userId;
    private String nickName;
    private String headPic;
    private String author;
    private String discription;
    private String content;
    /**
     * labelList and imageList stay null when the response omits them.
     */
    private List<String> labelList;
    private int likeCount;
    private int collectCount;
    private int commentCount;
    /**
     * The is-flags, including isMine, are ints that default to 0 when absent.
     */
    private int isLike;
    private int isCollect;
    private int isAttention;
    private int isMine;
    private int sourceType;
    private String frontCover;
    private List<String> imageList;
    private String videoUrl;
    /**
     * duration is a long; the code here does not fix its unit.
     */
    private long duration;

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getVenuesId() {
        return venuesId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueLogo() {
        return venueLogo;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getAuthor() {
        return author;
    }

    public String getDiscription() {
        return discription;
    }

    public String getContent() {
        return content;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIsMine() {
        return isMine;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getDuration() {
        return duration;
    }
}
