/*
 * Plugs into BaseActivity with an empty createActivityView, so it sets no content view, title or
 * listeners.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;

/**
 *  找回密码
 */
public class ForgetPassWordActivity extends BaseActivity{

    @Override
    public void createActivityView(Bundle savedInstanceState) {

    }
}
