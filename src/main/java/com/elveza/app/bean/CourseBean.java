package com.elveza.app.bean;

/**
 * A course row: its title and time (the rows of ReplyMessageActivity).
 */
public class CourseBean {

    public String title;
    public String time;
}
