package com.elveza.app.bean;

/**
 * 首页导航入口: name, local icon, remote icon (shown when set) and the androidUrl that MenueAdapter
 * maps to a screen.
 */
public class HomeMenuBean {
    public String name;
    public int img;
    public String imageUrl;
    public String netUrl;

    public HomeMenuBean(String name, int img, String imageUrl, String netUrl) {
        this.name = name;
        this.img = img;
        this.imageUrl = imageUrl;
        this.netUrl = netUrl;
    }
}
