/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.dalrenix.community.presenter.fpresenter;

public class OrderPresenter {
}
