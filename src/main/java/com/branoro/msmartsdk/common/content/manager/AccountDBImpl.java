/*
 * Stores and looks up account rows by user id through the account DAO that BaseDBImpl provides. An
 * insert first queries for an existing row with the same user id and refuses to write when one is
 * found.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Account;
import com.branoro.msmartsdk.common.content.AccountDao;
import com.branoro.msmartsdk.common.datas.DataAccount;

import java.util.List;

public class AccountDBImpl extends BaseDBImpl implements IAccountDB {

    @Override
    public boolean insertDataAccount(DataAccount dataAccount) {
        if (dataAccount == null) {
            return false;
        }
        // A user id that is already stored makes this return false without writing, so
        // insertOrReplace is reached only for user ids with no row.
        if (queryDataAccountByUserId(dataAccount.getUserId()) != null) {
            return false;
        }
        getAccountDao().insertOrReplace(dataAccount.getAccountEntity());
        return true;
    }

    @Override
    public DataAccount queryDataAccountByUserId(long userId) {
        List<Account> accounts = getAccountDao().queryBuilder()
                .where(AccountDao.Properties.User_id.eq(userId)).list();
        // When several rows share the user id, only the first one the query returns is wrapped and
        // the rest are ignored.
        if (accounts != null && accounts.size() > 0) {
            return new DataAccount(accounts.get(0));
        }
        return null;
    }

}
