/*
 * Empty base class extended by PayEvent and LoginSuccessEvent.
 */
package com.dalrenix.community.entity;

public class BaseEvent {
}
