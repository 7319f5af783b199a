package com.elveza.app.bean;

/**
 * 团体: one row of the organisation list (OrganizationAdapter binds no field of it).
 */
public class OrganizationBean {
}
