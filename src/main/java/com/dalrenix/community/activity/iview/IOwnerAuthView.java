/*
 * Supplies the asset code, user name and mobile phone used for owner authentication. The outcome
 * arrives through one of two callbacks: a DabaiResponse or a DabaiException.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;

/**
 * 户主身份认证view
 */
public interface IOwnerAuthView {

    public String getAssetsCode();

    public String getUsername();

    public String getMobilePhone();

    /**
     * 处理户主认证返回结果
     * @param ownerAuthEntity
     */
    public void onOwnerAuthResponse(DabaiResponse ownerAuthEntity);


    /**
     * 处理户主认证异常
     */
    void onOwnerAuthException(DabaiException exception);

}
