/*
 * A screen that keeps all its behaviour in BaseActivity; its creation hook adds nothing.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;

public class RegisterActivity extends BaseActivity {

	@Override public void createActivityView(Bundle savedInstanceState) {
	}
}
