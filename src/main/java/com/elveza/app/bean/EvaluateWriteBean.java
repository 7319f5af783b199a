/*
 * Collects what the user writes for one evaluated target: its id, name and cover, plus text, star
 * rating and picture paths. A PublishAdapter is kept alongside, so each target's picture grid
 * stays tied to its own entry. Every field has a setter, so the screen builds and changes the bean
 * field by field.
 */
package com.elveza.app.bean;

import com.elveza.app.adapter.PublishAdapter;
import java.util.List;

/**
 * One object being evaluated (a teacher or a club): the text, stars and pictures written for it.
 */
public class EvaluateWriteBean {

    private String id;
    private String name;
    private String cover;
    private String content = "";   // nothing written: submit leaves the entry out
    /**
     * star defaults to 0.0 and urlList to null until set, so a caller reading urlList before
     * setUrlList has to handle null.
     */
    private float star;
    private List<String> urlList;
    /**
     * This field holds an adapter object rather than plain data, which ties each entry to the view
     * component that shows its pictures.
     */
    private PublishAdapter publishAdapter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public PublishAdapter getPublishAdapter() {
        return publishAdapter;
    }

    public void setPublishAdapter(PublishAdapter publishAdapter) {
        this.publishAdapter = publishAdapter;
    }
}
