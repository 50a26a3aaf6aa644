/*
 * Empty interface that declares nothing, so implementing it adds no obligations.
 */
package com.dalrenix.community.activity.iview;

public interface IBillView {
}
