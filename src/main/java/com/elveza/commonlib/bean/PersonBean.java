/*
 * Holds one user's profile: identity and display strings, plus integer counters for works,
 * follows, fans, collections, courses, bookings and circles. Every String getter turns a null
 * field into an empty string, so callers can show or compare the value without a null check. The
 * setters store whatever they are given, null included, so the conversion happens only when a
 * value is read. The int fields, including sex and authenState, have no such handling and are 0
 * until set.
 */
package com.elveza.commonlib.bean;

public class PersonBean{

    private String id;
    private String domain;
    private String userName;
    private String nickName;
    private String realName;
    private String icon;
    private int availableIntegral;
    /**
     * Separate from workNo below; the two are set and read independently.
     */
    private int worksNo;
    private int attentNo;
    private int fansNo;
    private int workNo;
    private int communityNo;//圈子数
    private int collectionNo;//收藏数
    private int courseNo;//课程数
    private int placeOrderNo;//场馆订座
    private int activityOrderNo;//活动订座
    private int culturalNo;//电子地图
    private int hallOrderNo;//演出订座
    /**
     * Separate from collectionNo above; each has its own getter and setter, and nothing here keeps
     * them in step.
     */
    private int collectNo;
    /**
     * Kept as a raw string; this class does not parse it.
     */
    private String areaJson;
    private String address;
    private String sign;
    /**
     * A plain int with no mapping in this class; 0 is also its value before any set.
     */
    private int sex;
    private String telePhone;
    private String cover;
    private String pcCover;
    /**
     * A plain int with no mapping here; it reads 0 until set.
     */
    private int authenState;
    private int circleNo;

    public int getCollectNo() {
        return collectNo;
    }

    public void setCollectNo(int collectNo) {
        this.collectNo = collectNo;
    }

    public int getWorksNo() {
        return worksNo;
    }

    public void setWorksNo(int worksNo) {
        this.worksNo = worksNo;
    }

    public String getId() {
        // Null becomes an empty string, so an id that was never filled reads as "" rather than
        // null.
        return id == null ? "" : id;
    }

    /**
     * Stores null as given; only the getter converts it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDomain() {
        return domain == null ? "" : domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAvailableIntegral() {
        return availableIntegral;
    }

    public void setAvailableIntegral(int availableIntegral) {
        this.availableIntegral = availableIntegral;
    }

    public String getAreaJson() {
        // Like the other string getters, this returns "" when the stored JSON string is null, not
        // an empty JSON value.
        return areaJson == null ? "" : areaJson;
    }

    public void setAreaJson(String areaJson) {
        this.areaJson = areaJson;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFansNo() {
        return fansNo;
    }

    public void setFansNo(int fansNo) {
        this.fansNo = fansNo;
    }

    public int getWorkNo() {
        return workNo;
    }

    public void setWorkNo(int workNo) {
        this.workNo = workNo;
    }

    public int getAttentNo() {
        return attentNo;
    }

    public void setAttentNo(int attentNo) {
        this.attentNo = attentNo;
    }

    public int getCollectionNo() {
        return collectionNo;
    }

    public void setCollectionNo(int collectionNo) {
        this.collectionNo = collectionNo;
    }

    public int getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(int courseNo) {
        this.courseNo = courseNo;
    }

    public int getPlaceOrderNo() {
        return placeOrderNo;
    }

    public void setPlaceOrderNo(int placeOrderNo) {
        this.placeOrderNo = placeOrderNo;
    }

    public int getActivityOrderNo() {
        return activityOrderNo;
    }

    public void setActivityOrderNo(int activityOrderNo) {
        this.activityOrderNo = activityOrderNo;
    }

    public int getCulturalNo() {
        return culturalNo;
    }

    public void setCulturalNo(int culturalNo) {
        this.culturalNo = culturalNo;
    }

    public int getHallOrderNo() {
        return hallOrderNo;
    }

    public void setHallOrderNo(int hallOrderNo) {
        this.hallOrderNo = hallOrderNo;
    }

    public int getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(int communityNo) {
        this.communityNo = communityNo;
    }

    public String getTelePhone() {
        return telePhone == null ? "" : telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPcCover() {
        return pcCover == null ? "" : pcCover;
    }

    public void setPcCover(String pcCover) {
        this.pcCover = pcCover;
    }

    /**
     * Returns the stored value unchanged; there is no null-to-default step because the field is a
     * primitive.
     */
    public int getAuthenState() {
        return authenState;
    }

    public void setAuthenState(int authenState) {
        this.authenState = authenState;
    }

    public int getCircleNo() {
        return circleNo;
    }

    public void setCircleNo(int circleNo) {
        this.circleNo = circleNo;
    }
}
