/*
 * Holds one day of the weekly table, fully mutable through its setters.
 */
package com.elveza.app.bean;

/**
 * 场地排班表的一天: the day label and whether morning, afternoon and night are open (1) or not (0).
 */
public class SiteDetailsEventContentBean {

    private String day;
    private int moning;
    private int afternoon;
    private int night;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getMoning() {
        return moning;
    }

    public void setMoning(int moning) {
        this.moning = moning;
    }

    public int getAfternoon() {
        return afternoon;
    }

    public void setAfternoon(int afternoon) {
        this.afternoon = afternoon;
    }

    public int getNight() {
        return night;
    }

    public void setNight(int night) {
        this.night = night;
    }

    /**
     * Leaves day null and all three slots at 0.
     */
    public SiteDetailsEventContentBean() {
    }

    /**
     * Sets only the day, so new SiteDetailsEventContentBean("Mon") reads as closed in all three
     * parts until the setters change them.
     */
    public SiteDetailsEventContentBean(String day) {
        this.day = day;
    }
}
