/*
 * The view supplies the text to submit through getContent and receives the resulting
 * DabaiResponse.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.entity.DabaiResponse;

/**
 * 意见反馈view
 */
public interface IFeedBackView {
    public void onFeedBackResponse(DabaiResponse dabaiResponse);

    public String getContent();
}
