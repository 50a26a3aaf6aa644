/*
 * Empty class with no fields; unlike PayEvent, it does not extend BaseEvent.
 */
package com.dalrenix.community.entity;

public class OrderRefreshEvent {
}
