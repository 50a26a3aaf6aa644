package com.dalrenix.community.model;

public interface IValidateCodeModel{
	public void getValidateCode(String phone);

	/**
	 * Receives the result code itself as a string, or the network error text when the request
	 * failed.
	 */
	public interface ValidateCodeListener {
		void onValidateCodeResponse(String code);
	}
}
