package com.dalrenix.community.entity;

/**
 * Description : 登录成功回调
 */
public class LoginSuccessEvent extends BaseEvent {
}
