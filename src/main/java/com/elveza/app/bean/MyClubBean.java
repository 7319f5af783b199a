package com.elveza.app.bean;

/**
 * 我的社团: one league application of the user (/api/leagues/v1/pcOrApp-getLeagueApplyByUser).
 */
public class MyClubBean {

    /**
     * The application id.
     */
    private String id;
    private String leagueId;
    private String title;
    private String cover;
    private String establishTime;
    /**
     * When the application was made (preformatted).
     */
    private String strCreaTime;
    /**
     * 101 rejected, 104 under review, 107 quit failed, 1 joined.
     */
    private int state;

    public String getId() {
        return id;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getEstablishTime() {
        return establishTime;
    }

    public String getStrCreaTime() {
        return strCreaTime;
    }

    public int getState() {
        return state;
    }
}
