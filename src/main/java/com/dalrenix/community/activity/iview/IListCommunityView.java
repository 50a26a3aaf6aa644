/*
 * Receives a list of Community results, or the DabaiException that stopped the list from loading.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Community;

import java.util.List;

/**
 * 浏览数据view
 */
public interface IListCommunityView {
    public void onCommunityList(List<Community> communities);

    public void onLoadCommunityFail(DabaiException exception);
}
