/*
 * Supplies the asset code and owner name for relating a user to a house. The outcome arrives as a
 * success or failure DabaiResponse, or as a DabaiException.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;

/**
 * 房屋关联View
 */
public interface IUserHouseRelateView {

    public String getAssetsCode();

    public String getOwnerName();

    public void onRelateSuccess(DabaiResponse assetsAuthEntity);

    public void onRelateFail(DabaiResponse assetsAuthEntity);

    void onRelateException(DabaiException exception);

}
