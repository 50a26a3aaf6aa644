/*
 * Empty generic marker interface; IloginModel extends it, passing its type parameter.
 */
package com.dalrenix.community.model;

public interface IBaseModel<T> {
}
