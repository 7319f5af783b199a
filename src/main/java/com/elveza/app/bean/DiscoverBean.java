package com.elveza.app.bean;

/**
 * A row of 发现好友 (DiscoverFriendActivity); the screen fills none yet, so it has no fields.
 */
public class DiscoverBean {
}
