package com.dalrenix.community.model;

import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiUser;

public interface IloginModel<T> extends IBaseModel<T> {
	/**
	 * Login is either by phone plus password or by phone plus code, and both report through
	 * OnLoginListener.
	 */
	public void login(String mobilePhone, String passWord);

	public void loginByCode(String phone, String code);

	public interface OnLoginListener {
		void onLoginSuccess(DabaiUser userInfo);
		void onLoginFail(DabaiError errorMsg);
	}
}
