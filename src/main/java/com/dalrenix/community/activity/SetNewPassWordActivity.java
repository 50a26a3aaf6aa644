/*
 * Screen whose setup sets no layout and attaches no behaviour.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;

public class SetNewPassWordActivity extends BaseActivity {
    @Override
    public void createActivityView(Bundle savedInstanceState) {
    }
}
