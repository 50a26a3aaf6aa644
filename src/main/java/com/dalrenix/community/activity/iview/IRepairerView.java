/*
 * The view supplies the organization, repairer and repair order numbers, and callbacks deliver the
 * Repairer list and the result of setting a repairer. Success and failure of setting arrive as a
 * DabaiResponse, while fetching and setting each have their own DabaiException callback.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.Repairer;

import java.util.List;

public interface IRepairerView {
    public String getOrgNO();

    public String getRepairerNO();

    public String getRepairOrderNO();

    public void onGetRepairerList(List<Repairer> repairerList);

    public void onSetRepairerSuccess(DabaiResponse entity);

    public void onSetRepairerFail(DabaiResponse entity);

    void onGetRepairerFail(DabaiException exception);

    void onSetRepairerException(DabaiException exception);
}
