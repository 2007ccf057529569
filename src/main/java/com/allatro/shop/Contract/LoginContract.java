/*
 * Declares the interface pair for a login screen: the view exposes the entered user name, password
 * and verification code, shows or hides the code field and offers seller, buyer and
 * identity-selection navigation, while the presenter exposes login, credential prefill and a
 * remember-password switch.
 */
package com.allatro.shop.Contract;

import com.allatro.shop.base.BaseMvpView;

public class LoginContract {
    public interface ILoginView extends BaseMvpView {
        String getUserName();
        String getPassword();
        String getVerificationCode();
        void showVerificationCodeView();
        void hideVerificationCodeView();
        boolean checkInputVerificationCode();
        void loginToSeller();
        void loginToBuyer();
        void initUserNameAndPassword(String userName,String password);
        void LoginIdentitySelect();
    }

    public interface ILoginPresenter {
        void login();
        void initUserNameAndPassword();
        void rememberPassword(boolean rememberPassword);
    }
}
