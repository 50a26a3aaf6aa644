/*
 * Requests bill detail for a date string; no result callback is declared.
 */
package com.dalrenix.community.model;

public interface IBillDetailModel{

	void queryBillDetail(String validateDate);
}
