/*
 * Login screen contract: it returns the phone number and code, lets the code be set, exposes its
 * TextView, and receives a DabaiUser or a DabaiError.
 */
package com.dalrenix.community.activity.iview;

import android.widget.TextView;

import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiUser;

public interface ILoginView {
    public String getPhoneNum();

    public String getValidateCode();

    public void setValidateCode(String Code);

    public void onLoginSuccess(DabaiUser user);

    public void onLoginFail(DabaiError error);

    public TextView getValidateTextView();
}
