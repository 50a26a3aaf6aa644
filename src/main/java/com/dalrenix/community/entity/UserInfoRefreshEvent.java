package com.dalrenix.community.entity;

/**
 * 刷新通知事件.
 *
 */
public class UserInfoRefreshEvent {
}
