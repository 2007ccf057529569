/*
 * Handles the password reset screen in three steps, and the attached view is their only shared
 * state. verifyInput checks the phone, code and both passwords without messages and reports a
 * single true or false to the view. loadVerifyCode asks the server to send a code to the entered
 * phone. submitNewPassword repeats the checks with a specific error for each field and then sends
 * the reset request. Every result, from validation or from the server, goes back through the
 * view's callbacks.
 */
package com.allatro.shop.presenter;

import com.allatro.shop.Contract.RetrievePasswordContract;
import com.allatro.shop.base.BaseMvpPresenter;
import com.allatro.shop.bean.ResRetrievePasswordData;
import com.allatro.shop.bean.ResVerifyCodeData;
import com.allatro.shop.http.api.RequestCallback;
import com.allatro.shop.http.api.UserService;
import com.allatro.shop.utils.StringUtils;

public class RetrievePasswordPresenter extends BaseMvpPresenter<RetrievePasswordContract.RetrievePasswordView> implements RetrievePasswordContract.IRetrievePasswordPresenter {


    @Override
    public void verifyInput() {
        checkViewAttach();

        final RetrievePasswordContract.RetrievePasswordView view = getMvpView();
        String userPhone = view.getUserPhone();
        String verifyCode = view.getVerifyCode();
        String password = view.getPassword();
        String confirmPassword = view.getConfirmPassword();

        if (StringUtils.isBlank(userPhone)) {
            view.verifyInputResults(false);
            return;
        }

        if (StringUtils.isBlank(verifyCode)) {
            view.verifyInputResults(false);
            return;
        }

        // Passwords must be 6 to 18 characters long. "abc12" (5 characters) and any 19-character
        // entry give false; "abc123" passes.
        if ((password.length() < 6) || (password.length() > 18) || StringUtils.isBlank(password)) {
            view.verifyInputResults(false);
            return;
        }

        if (confirmPassword.length() < 6 || confirmPassword.length() > 18 || StringUtils.isBlank(confirmPassword)) {
            view.verifyInputResults(false);
            return;
        }

        // Here confirmPassword is already known to be 6 to 18 characters long, so only the
        // equality test decides. "abc123" against "abc124" gives false.
        if ((confirmPassword.length() >= 6) && (confirmPassword.length() <= 18) && !password.equals(confirmPassword)) {
            view.verifyInputResults(false);
            return;
        }
        view.verifyInputResults(true);
    }

    @Override
    public void loadVerifyCode() {
        checkViewAttach();
        final RetrievePasswordContract.RetrievePasswordView view = getMvpView();
        final String userPhone = view.getUserPhone();

        if (StringUtils.isBlank(userPhone)) {
            view.showErr("请输入手机号");
            return;
        }

        // Only resCode 400 counts as a failure. Any other code reports that the code was sent and
        // calls loadVerifyCodeStart.
        UserService.loadVerifyCode(userPhone, "2", "1", new RequestCallback<ResVerifyCodeData>() {
            @Override
            public void onSuccess(ResVerifyCodeData data) {
                if (data.resCode == 400) {
                    view.showErr(data.msg);
                } else {
                    view.showErr("验证码已发送");
                    view.loadVerifyCodeStart();
                }
            }

            @Override
            public void onError(String errMsg) {
                view.showErr(errMsg);
            }

            @Override
            public void onFinish() {
                view.hideLoding();
            }
        });
    }

    @Override
    public void submitNewPassword() {
        checkViewAttach();
        final RetrievePasswordContract.RetrievePasswordView view = getMvpView();
        final String userPhone = view.getUserPhone();
        final String verifyCode = view.getVerifyCode();
        final String password = view.getPassword();
        final String confirmPassword = view.getConfirmPassword();

        if (StringUtils.isBlank(userPhone)) {
            view.showErr("请输入手机号");
            return;
        }


        // Requires exactly 11 characters, so a 10- or 12-character entry is rejected.
        if (!(userPhone.length() >= 11 && userPhone.length() <= 11)) {
            view.showErr("请输入正确手机号");
            return;
        }

        if (StringUtils.isBlank(verifyCode)) {
            view.showErr("请输入验证码");
            return;
        }

        if (StringUtils.isBlank(password)) {
            view.showErr("请输入新密码");
            return;
        }

        // These limits match verifyInput: 6 to 18 characters inclusive.
        if (password.length() < 6) {
            view.showErr("密码不能小于6位");
            return;
        }

        if (password.length() > 18) {
            view.showErr("密码不能超过18位");
            return;
        }

        if (StringUtils.isBlank(confirmPassword)) {
            view.showErr("请确认密码");
            return;
        }

        if (!password.equals(confirmPassword)) {
            view.showErr("两次输入的密码不一致");
            return;
        }

        // The reply is judged by error_code, not by resCode as in the other requests.
        UserService.submitNewPassword(userPhone, password, confirmPassword, verifyCode, new RequestCallback<ResRetrievePasswordData>() {

            @Override
            public void onSuccess(ResRetrievePasswordData data) {
                // The server message is shown whether or not the reset worked; only error_code 0
                // also calls submitNewPassordSuccess.
                view.showErr(data.msg);
                if (data.error_code == 0) {
                    view.submitNewPassordSuccess();
                }
            }

            @Override
            public void onError(String errMsg) {
                view.showErr(errMsg);
            }

            @Override
            public void onFinish() {
                view.hideLoding();
            }
        });
    }


}
