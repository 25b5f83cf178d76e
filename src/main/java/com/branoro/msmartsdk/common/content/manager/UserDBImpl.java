/*
 * Reads and writes user rows through the user DAO and returns them wrapped in DataUser. Lookups
 * run a greenDAO query builder filtered on one column. The insert and update methods first look
 * the user up by id, then insert, update or refuse.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.content.UserDao;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;

import java.util.ArrayList;
import java.util.List;

public class UserDBImpl extends BaseDBImpl implements IUserDB {

    @Override
    public DataUser queryUserByAccount(String userName) {
        // An account that matches neither the mail nor the mobile pattern leaves this list empty,
        // so the method returns null.
        List<User>users = new ArrayList<>();
        if (RegularManager.checkMailRegular(userName)){
            //邮箱
            users = getUserDao().queryBuilder().where(UserDao.Properties.User_email.eq(userName)).list();
        }else if (RegularManager.checkMobileNumber(userName)){
            //手机号
            users = getUserDao().queryBuilder().where(UserDao.Properties.User_mobile.eq(userName)).list();
        }
        //返回结果包含多个
        if (users.size()>0){
            return new DataUser(users.get(0));
        }
        return null;
    }

    @Override
    public DataUser queryUserByUserId(Long userId) {
        List<User>users = getUserDao().queryBuilder().where(UserDao.Properties.User_id.eq(userId)).list();
        if (users.size()>0){
            return new DataUser(users.get(0));
        }
        return null;
    }

    @Override
    public boolean insertUser(User userEntity) {
        if (userEntity == null)
            return false;
        // Works as an upsert by user id: a new id is inserted, and a known one overwrites the
        // stored row.
        DataUser dataUser = queryUserByUserId(userEntity.getUser_id());
        if (dataUser == null){
            getUserDao().insertOrReplace(userEntity);
        }else{
            getUserDao().update(userEntity);
        }
        return true;
    }

    @Override
    public boolean deleteUser(Long userId) {
        // userId is passed as the DAO key, and the result is true whether or not a row was
        // deleted.
        getUserDao().deleteByKey(userId);
        return true;
    }

    @Override
    public boolean updateNickName(Long userId, String nickName) {
        if (TextUtils.isEmpty(nickName))
            return false;
        DataUser dataUser = queryUserByUserId(userId);
        if (dataUser == null){
            LogUtils.e("UserDBImpl", "update user nickName failed : cannot find user by userId=" + userId);
            return false;
        }
        // The nick name is set through the DataUser and its entity is then written back, so only a
        // user that was found is changed.
        dataUser.setNickName(nickName);
        getUserDao().update(dataUser.getUserEntity());
        return true;
    }

    @Override
    public boolean updateUser(User userEntity) {
        if (userEntity == null)
            return false;

        DataUser dataUser = queryUserByUserId(userEntity.getUser_id());
        // Unlike insertUser, an unknown id is not created.
        if (dataUser == null){
            return false;
        }else{
            getUserDao().update(userEntity);
        }

        return true;
    }

}
