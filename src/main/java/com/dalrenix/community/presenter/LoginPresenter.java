/*
 * Drives a phone-number login screen: it checks the phone number and code the view supplies,
 * passes valid input to a login model and a validate-code model, and relays their callbacks to the
 * view or to toasts. Requesting a code also starts a countdown on the view's validate-code text
 * view. A runnable posted to uiHandler ticks once a second, lowering the shared count field and
 * sending INTERVAL messages, until a TIME_END message re-enables the view. The runnable and
 * resetValidateDownCounting share count, so after a reset the next run starts again from 180
 * seconds.
 */
package com.dalrenix.community.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.ILoginView;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.model.IValidateCodeModel;
import com.dalrenix.community.model.IloginModel;
import com.dalrenix.community.model.modelimpl.LoginModelImpl;
import com.dalrenix.community.model.modelimpl.ValidateCodeModel;
import com.dalrenix.community.utils.AndroidTools;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.ResourceManger;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;

public class LoginPresenter implements IloginModel.OnLoginListener, IValidateCodeModel.ValidateCodeListener {
    private static final int INTERVAL = 1;
    private static final int TIME_END = 2;
    /**
     * In milliseconds: 3 * 1000 * 60 = 180000.
     */
    private int totalTime = 3 * 1000 * 60;//3分钟
    private IloginModel mLoginModel;
    public ILoginView loginView;
    private Context context;
    private TextView validateTextView;
    private Handler uiHandler;
    private IValidateCodeModel mValidateCodeModel;
    /**
     * Seconds left, starting at 180000 / 1000 = 180; it persists between runs of the runnable.
     */
    private int count = (int) (totalTime / 1000.0f);
    /**
     * Each run either lowers count and reposts itself one second later, or, once count is 1 or
     * less, restores the full count and sends TIME_END without reposting, which ends the loop.
     * Messages go to handleMessage directly rather than through the queue, so the text changes
     * within the same run. From 180 the first tick shows "179s" and the tick that moves count from
     * 2 to 1 shows "1s". The run after that sends TIME_END.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            if (count > 1) {
                count--;
                msg.what = INTERVAL;
                msg.arg1 = count;
                uiHandler.handleMessage(msg);
                uiHandler.postDelayed(this, 1000);
            } else {
                count = (int) (totalTime / 1000.0f);
                msg.what = TIME_END;
                uiHandler.handleMessage(msg);
            }
        }
    };

    /**
     * The validate-code text view is read once here and cached for the handler, so the view must
     * already have it ready; both models get this presenter as their listener.
     */
    public LoginPresenter(Context context, ILoginView loginView) {
        this.loginView = loginView;
        this.context = context;
        this.mLoginModel = new LoginModelImpl(this);
        mValidateCodeModel = new ValidateCodeModel(this);
        this.validateTextView = loginView.getValidateTextView();
        initHandler();
    }

    private void initHandler() {
        // A Handler built with no Looper argument binds to the Looper of the thread running the
        // constructor. INTERVAL paints the seconds text gray, and TIME_END shows the resend label
        // in the title color and enables the view again.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case INTERVAL:
                        validateTextView.setText(msg.arg1 + "s");
                        validateTextView.setTextColor(ResourceManger.getColor(LoginPresenter.this.context, R.color.gray_a0));
                        break;
                    case TIME_END:
                        validateTextView.setText("重新发送");
                        validateTextView.setTextColor(ResourceManger.getColor(LoginPresenter.this.context, R.color.app_title));
                        validateTextView.setEnabled(true);
                        break;

                }
            }
        };
    }

    /**
     * The phone number is checked before the code, and each failed check shows a toast and returns
     * without calling the model; the result comes back through onLoginSuccess or onLoginFail.
     */
    public void login() {
        String phone = loginView.getPhoneNum();
        String code = loginView.getValidateCode();
        if (!AndroidTools.isMobileNO(phone)) {
            ToastOfJH.showToast(context, "请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastOfJH.showToast(context, "请输入手机验证码");
            return;
        }
        mLoginModel.loginByCode(phone, code);
    }

    /**
     * On a valid number the view is disabled and shows the full "180s" at once, and the first tick
     * one second later shows "179s".
     */
    public void getValidateCode() {
        String phone = loginView.getPhoneNum();
        if (!AndroidTools.isMobileNO(phone)) {
            ToastOfJH.showToast(context, "请输入正确的手机号码");
            return;
        } else {
            final TextView validateTextView = loginView.getValidateTextView();
            validateTextView.requestFocus();
            // The countdown starts before the request is sent and does not depend on its outcome;
            // onValidateCodeResponse leaves it running.
            uiHandler.postDelayed(runnable, 1000);
            validateTextView.setEnabled(false);
            validateTextView.setText((int) (totalTime / 1000.0f) + "s");
            validateTextView.setTextColor(ResourceManger.getColor(context, R.color.gray_a0));
            mValidateCodeModel.getValidateCode(phone);
        }
    }

    /**
     * Drops pending ticks and posts TIME_END so the button is usable again at once; the next
     * countdown starts from the full time.
     */
    public void resetValidateDownCounting() {
        uiHandler.removeCallbacks(runnable);
        count = (int) (totalTime / 1000.0f);
        // Unlike the runnable's direct handleMessage calls, this message is queued, so the text
        // view changes on a later pass of the handler's loop.
        uiHandler.obtainMessage(TIME_END).sendToTarget();

    }

    /**
     * Only the code "0001" counts as success; any other value, including null, is appended to the
     * failure toast text.
     */
    @Override
    public void onValidateCodeResponse(String code) {
        if ("0001".equals(code)) {
            ToastOfJH.showToast(context, R.string.db_valid_code_get_success);
        } else {
            ToastOfJH.showToast(context, context.getString(R.string.db_valid_code_get_fail) + ": " + code);

        }
    }

    @Override
    public void onLoginSuccess(DabaiUser dabaiUser) {
        // The user's toString is logged before the user is passed on to the view.
        AppLog.e("onLoginSuccess=%s", dabaiUser.toString());
        loginView.onLoginSuccess(dabaiUser);
    }

    @Override
    public void onLoginFail(DabaiError error) {
        loginView.onLoginFail(error);
    }
}
