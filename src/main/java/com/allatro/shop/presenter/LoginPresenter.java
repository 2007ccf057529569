/*
 * Drives the login screen. login reads the user name, password and optional verification code from
 * the attached view, checks them in order, and stops with an error at the first blank one;
 * otherwise it shows a loading state and passes them to doLogin. doLogin stores the token, member
 * id and member name in the application object on success, and turns the verification code view on
 * or off from the server's result code. rememberPassword and initUserNameAndPassword save and
 * restore credentials through that same application object, so the view must be attached before
 * any of these methods runs.
 */
package com.allatro.shop.presenter;

import com.allatro.shop.Contract.LoginContract;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseMvpPresenter;
import com.allatro.shop.bean.ResLoginData;
import com.allatro.shop.bean.Validate;
import com.allatro.shop.http.api.RequestCallback;
import com.allatro.shop.http.api.UserService;
import com.allatro.shop.utils.StringUtils;

public class LoginPresenter extends BaseMvpPresenter<LoginContract.ILoginView> implements LoginContract.ILoginPresenter {

    public LoginPresenter() {
    }

    @Override
    public void login() {
        // Each public method starts with checkViewAttach, so the getMvpView call below returns the
        // view this presenter is bound to.
        checkViewAttach();
        final LoginContract.ILoginView view = getMvpView();
        final String userName = view.getUserName();
        final String password = view.getPassword();
        // The name is stored before any check, so even a blank entry replaces the saved user name.
        JdhShopApplication.getInstance().saveUserName(userName);
        if (StringUtils.isBlank(userName)) {
            view.showErr("请输入手机号");
            return;
        }

        if (StringUtils.isBlank(password)) {
            view.showErr("请输入密码");
            return;
        }
        // Stays empty when the view does not ask for a code, and in that case doLogin sends the
        // empty string.
        String verificationCode = "";
        if (view.checkInputVerificationCode()) {
            verificationCode = view.getVerificationCode();
            if (StringUtils.isBlank(verificationCode)) {
                view.showErr("请输入验证码");
                return;
            }
        }
        view.showLoding("");
        doLogin(userName, password, verificationCode);
    }

    @Override
    public void rememberPassword(boolean isChecked) {
        checkViewAttach();
        final LoginContract.ILoginView view = getMvpView();
        final JdhShopApplication jdhApplication = JdhShopApplication.getInstance();
        // Unchecking clears both saved values with empty strings, so a later
        // initUserNameAndPassword fills the fields with empty text.
        if (isChecked) {
            final String userName = view.getUserName();
            final String password = view.getPassword();
            jdhApplication.saveUserName(userName);
            jdhApplication.saveUserPassword(password);
        } else {
            jdhApplication.saveUserName("");
            jdhApplication.saveUserPassword("");
        }
    }

    @Override
    public void initUserNameAndPassword() {
        checkViewAttach();
        final LoginContract.ILoginView view = getMvpView();
        final JdhShopApplication jdhApplication = JdhShopApplication.getInstance();
        view.initUserNameAndPassword(jdhApplication.getUserName(), jdhApplication.getUserPassword());
    }

    /**
     * 校验验证码，通过后登录
     */
    public void checkVerificationCode(final String username, final String password, final String verificationCode) {
        checkViewAttach();
        final LoginContract.ILoginView view = getMvpView();
        UserService.verificationCode(verificationCode, new RequestCallback<Validate>() {
            @Override
            public void onSuccess(Validate data) {
                // Only resCode 0 leads on to doLogin with the same credentials; any other code
                // shows the server message, and no login request is sent.
                if (data.resCode == 0) {
                    doLogin(username, password, verificationCode);
                } else {
                    view.showErr(data.msg);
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


    /**
     * 登录
     */
    private void doLogin(final String userName, final String password, final String checkCode) {
        checkViewAttach();
        final LoginContract.ILoginView view = getMvpView();
        UserService.login(userName, password, checkCode, new RequestCallback<ResLoginData>() {
            @Override
            public void onSuccess(ResLoginData data) {
                // resCode 0 is success. 500 brings up the verification code input, 400 only shows
                // the message, and any other value hides the code input before showing the
                // message. For example, resCode 500 calls showVerificationCodeView and then
                // showErr(msg).
                if (data.resCode == 0) {
                    JdhShopApplication.getInstance().saveUserToken(data.content.token);
                    JdhShopApplication.getInstance().saveUserMemberId(data.content.member_id);
                    JdhShopApplication.getInstance().saveUserMemberName(data.content.member_name);
                    JdhShopApplication.getInstance().getUserLoginType();
                    // Token and member data are saved before these two calls, so they are already
                    // stored when LoginIdentitySelect and afterLogin run.
                    view.LoginIdentitySelect();
                    JdhShopApplication.getInstance().afterLogin(data.content.member_id);
                } else if (data.resCode == 500) {
                    view.showVerificationCodeView();
                    view.showErr(data.msg);
                } else if (data.resCode == 400) {
                    view.showErr(data.msg);
                } else {
                    view.hideVerificationCodeView();
                    view.showErr(data.msg);
                }
            }

            @Override
            public void onError(String errMsg) {
                view.showErr(errMsg);
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, so the saved verification code token is
                // cleared after every login attempt.
                JdhShopApplication.getInstance().saveVerificationCodeToken("");
                view.hideLoding();
            }
        });
    }


}
