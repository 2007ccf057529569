/*
 * Declares the view and presenter interfaces for resetting a password: the view supplies the
 * phone, code and both password entries and receives callbacks for code loading, input checking
 * and successful submission.
 */
package com.allatro.shop.Contract;

import com.allatro.shop.base.BaseMvpView;

public class RetrievePasswordContract {
    public interface RetrievePasswordView extends BaseMvpView {
        String getUserPhone();

        String getVerifyCode();

        String getPassword();

        String getConfirmPassword();

        void loadVerifyCodeStart();

        void loadVerifyCodeSuccess();

        void verifyInputResults(boolean flagVerifyInput);

        void submitNewPassordSuccess();
    }
    public interface IRetrievePasswordPresenter{
        void loadVerifyCode();

        void verifyInput();

        void submitNewPassword();
    }
}
