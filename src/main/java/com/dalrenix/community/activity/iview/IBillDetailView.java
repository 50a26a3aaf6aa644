/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.dalrenix.community.activity.iview;

public interface IBillDetailView {
}
