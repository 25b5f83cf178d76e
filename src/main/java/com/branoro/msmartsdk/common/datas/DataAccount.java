package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.Account;
import com.branoro.msmartsdk.common.utils.RegularManager;

import java.io.Serializable;

/**
 * Wraps an Account entity: the account a user logged in with, and its password.
 */
public class DataAccount implements Serializable {

    private Account mAccount;

    public DataAccount(Account account) {
        mAccount = account;
    }

    /**
     * The account is an e-mail address or a mobile number and goes to the matching column. The
     * other column, or both when the account is neither, is left as "", since ACCOUNT allows no
     * null text.
     */
    public DataAccount(long userId, String account, String password) {
        String mail = "";
        String mobilePhone = "";

        if (RegularManager.checkMailRegular(account))
            mail = account;
        else if (RegularManager.checkMobileNumber(account))
            mobilePhone = account;

        mAccount = new Account(userId, mail, mobilePhone, password == null ? "" : password);
    }

    public Account getAccountEntity() {
        return mAccount;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public long getUserId() {
        return mAccount.getUser_id();
    }
}
