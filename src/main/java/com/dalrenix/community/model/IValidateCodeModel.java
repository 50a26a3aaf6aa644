package com.dalrenix.community.model;

public interface IValidateCodeModel{
	public void getValidateCode(String phone);

	/**
	 * Receives the code itself as a string.
	 */
	public interface ValidateCodeListener {
		void onValidateCodeResponse(String code);
	}
}
