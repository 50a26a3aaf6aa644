/*
 * Holds one repair work order and the integer codes for its type (100 public area, 101 private
 * area) and its status (100 to 104). The static getDisplayOrderStatus turns a status code into a
 * localized label. isPayed and hasRepairer compare status codes by size, so they depend on the
 * numeric order of the status constants. needPay depends only on the order type.
 */
package com.dalrenix.community.entity;

import android.content.Context;

import com.dalrenix.community.R;

public class RepairOrder {

    /**
     * 公区维修
     */
    public static final int ORDER_TYPE_PUBLIC_AREA = 100;
    /**
     * 私区维修
     */
    public static final int ORDER_TYPE_PRIVATE_AREA = 101;

    //工单状态：100:已处理;101:已派发;102:维修中;103:完成;104:取消'
    /**
     * 工单状态.已处理
     */
    public static final int ORDER_STATUS_PROCESSED = 100;
    /**
     * 工单状态.已派发
     */
    public static final int ORDER_STATUS_DISPATCHED = 101;
    /**
     * 工单状态.维修中
     */
    public static final int ORDER_STATUS_REPAIRING = 102;
    /**
     * 工单状态.已完成
     */
    public static final int ORDER_STATUS_DONE = 103;
    /**
     * 工单状态.已取消
     */
    public static final int ORDER_STATUS_CANCEL = 104;

    private String appointmentDate;
    private String operaterName;
    private String operaterTel;
    private String orderAddress;
    private String orderNo;
    /**
     * Defaults to 0, below every status code, so an unset order shows an empty status label and
     * gives false from both isPayed and hasRepairer.
     */
    private int orderStatus;
    private String orgNo;
    private double maintenanceCost;
    /**
     * Defaults to the private-area code, so needPay returns true until setOrderType gives another
     * value.
     */
    private int orderType = ORDER_TYPE_PRIVATE_AREA;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOperaterName() {
        return operaterName;
    }

    public void setOperaterName(String operaterName) {
        this.operaterName = operaterName;
    }

    public String getOperaterTel() {
        return operaterTel;
    }

    public void setOperaterTel(String operaterTel) {
        this.operaterTel = operaterTel;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getMaintenanceCost() {
        return maintenanceCost;
    }

    public void setMaintenanceCost(double maintenanceCost) {
        this.maintenanceCost = maintenanceCost;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    /**
     * Maps each of the five status codes to its string resource. Any other code, such as 0 or 105,
     * leaves lResId at -1 and yields "" without reading the Context.
     */
    public static String getDisplayOrderStatus(Context pContext, int pOrderStatus) {
        int lResId = -1;
        switch (pOrderStatus) {
            case ORDER_STATUS_PROCESSED:  //已受理
                lResId = R.string.db_order_status_processed;
                break;
            case ORDER_STATUS_DISPATCHED:  //已派工
                lResId = R.string.db_order_status_dispatched;
                break;
            case ORDER_STATUS_REPAIRING:  //维修中
                lResId = R.string.db_order_status_repairing;
                break;
            case ORDER_STATUS_DONE:  //已维修
                lResId = R.string.db_order_status_done;
                break;
            case ORDER_STATUS_CANCEL:  //维修工单取消
                lResId = R.string.db_order_status_cancel;
                break;
        }
        // -1 is the "no match" marker; it is never a valid resource id here.
        return lResId == -1 ? "" : pContext.getString(lResId);
    }

    /**
     * 订单是否已经付款.
     */
    public boolean isPayed() {
        // True for codes 103 and 104 and false for 100 to 102, because it is a >= test on the
        // status order.
        return orderStatus >= ORDER_STATUS_DONE;
    }

    /**
     * 判断工单是否存在维修员信息.
     */
    public boolean hasRepairer() {
        // Example: 101, 102 and 103 give true; 100 gives false because it is below 101, and 104
        // gives false because of the strict upper bound.
        return orderStatus >= ORDER_STATUS_DISPATCHED && orderStatus < ORDER_STATUS_CANCEL;
    }
    
    /**
     * Only the exact code 101 gives true; 100 or any other value gives false.
     */
    public boolean needPay()
    {
    	// Public-area orders report false.
    	return orderType == ORDER_TYPE_PRIVATE_AREA;
    }
}
