/*
 * Wraps a User entity and exposes its fields through validating setters and null-softening
 * getters. Both field-list constructors take one contact string and file it as either mail or
 * mobile number using RegularManager, trying mail first; a string matching neither check leaves
 * both fields empty. setMail and setMobilePhoneNumber drop values that fail those same checks,
 * while every other setter stores whatever it gets. Getters for name, sex, address, age and
 * telephone turn null into an empty string, whereas id, mobile, mail and nick name come back
 * exactly as stored.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.RegularManager;

import java.io.Serializable;

public class DataUser implements Serializable {

    public static Long INVALID_USER_ID = -1L;

    private User mUser;

    /**
     * Keeps the given User object itself, so later setter calls change that same object; a null
     * user makes every getter and setter throw NullPointerException.
     */
    public DataUser(User user) {
        mUser = user;
    }

    public DataUser(Long userID, String mobileNumberOrMail, String userName, String userSex, String useraddress,
                    String userAge, String userTelephone, String userNickName) {
        String mail = "";
        String mobilePhone = "";

        // Mail is tested before mobile, so a string that passes both checks is kept only as mail.
        if (RegularManager.checkMailRegular(mobileNumberOrMail))
            mail = mobileNumberOrMail;
        else if (RegularManager.checkMobileNumber(mobileNumberOrMail))
            mobilePhone = mobileNumberOrMail;

        // User receives the values in its own order (nick name second, age before address, mail
        // before mobile), so the arguments here do not follow this constructor's parameter order.
        mUser = new User(userID, userNickName, userName, userSex, userAge, useraddress, userTelephone, mail,
                        mobilePhone);
    }

    public DataUser(Long userID, String mobileNumberOrMail, String nickName) {
        String mail = "";
        String mobilePhone = "";

        if (RegularManager.checkMailRegular(mobileNumberOrMail))
            mail = mobileNumberOrMail;
        else if (RegularManager.checkMobileNumber(mobileNumberOrMail))
            mobilePhone = mobileNumberOrMail;

        // Fields not given here are passed as null, so getUserName and the other empty-string
        // getters return an empty string for them.
        mUser = new User(userID, nickName, null, null, null, null, null, mail, mobilePhone);
    }

    public User getUserEntity() {
        return mUser;
    }

    /**
     * 设置用户ID
     * 
     * @param userId
     */
    public void setUserId(Long userId) {
        mUser.setUser_id(userId);
    }

    /**
     * 获取用户ID
     * 
     * @return 返回设置的用户ID，若没有设置，则返回null
     */
    public Long getUserId() {
        return mUser.getUser_id();
    }

    /**
     * 设置手机号码
     * 
     * @param mobilePhoneNumber 手机号码
     */
    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        // A number rejected by checkMobileNumber is silently ignored and the previous value stays.
        if (RegularManager.checkMobileNumber(mobilePhoneNumber))
            mUser.setUser_mobile(mobilePhoneNumber);
    }

    /**
     * 获取手机号码
     * 
     * @return 返回设置的手机号码，若没有设置，则返回null
     */
    public String getMobilePhoneNumber() {
        return mUser.getUser_mobile();
    }

    /**
     * 设置邮箱
     * 
     * @param mail 邮箱地址
     */
    public void setMail(String mail) {
        // Same rule as the mobile setter: an address failing checkMailRegular leaves the stored
        // mail unchanged.
        if (RegularManager.checkMailRegular(mail))
            mUser.setUser_email(mail);
    }

    /**
     * 获取邮箱
     * 
     * @return 返回设置的邮箱地址，若没有设置，则返回null
     */
    public String getMail() {
        return mUser.getUser_email();
    }


    /**
     * 设置用户昵称
     * 
     * @param nickName
     */
    public void setNickName(String nickName) {
        mUser.setUser_nick_name(nickName);
    }

    /**
     * 获取用户昵称
     * 
     * @return 返回设置的用户昵称，如果没设置，则返回null
     */
    public String getNickName() {
        return mUser.getUser_nick_name();
    }

    /**
     * 设置用户名称
     */
    public void setUserName(String userName) {
        mUser.setUser_name(userName);
    }

    /**
     * 返回用户名称
     */
    public String getUserName() {
        // Null maps to an empty string, so callers never get null here, unlike getNickName.
        if (mUser.getUser_name() == null)
            return "";
        return mUser.getUser_name();
    }

    /**
     * 设置用户性别
     */
    public void setUserSex(String userSex) {
        mUser.setUser_sex(userSex);
    }

    /**
     * 返回设置的用户性别
     */
    public String getUserSex() {
        if (mUser.getUser_sex() == null)
            return "";
        return mUser.getUser_sex();
    }

    /**
     * 设置用户地址
     */
    public void setUserAddress(String userAddress) {
        mUser.setUser_address(userAddress);
    }

    /**
     * 获取用户地址
     */
    public String getUserAddress() {
        if (mUser.getUser_address() == null)
            return "";
        return mUser.getUser_address();
    }

    /**
     * 设置用户年龄
     */
    public void setUserAge(String userAge) {
        mUser.setUser_age(userAge);
    }

    /**
     * 获取用户年龄
     */
    public String getUserAge() {
        if (mUser.getUser_age() == null)
            return "";
        return mUser.getUser_age();
    }

    /**
     * 设置用户电话
     */
    public void setUserTelephone(String userTelephone) {
        mUser.setUser_telephone(userTelephone);
    }

    /**
     * 获取用户电话
     */
    public String getUserTelephone() {
        if (mUser.getUser_telephone() == null)
            return "";
        return mUser.getUser_telephone();
    }



    @Override
    public String toString() {
        // String.valueOf turns a missing id into the text null; name, age, sex, address and
        // telephone come through the empty-string getters.
        return new ObjectToString("DataUser").append("UserId", String.valueOf(getUserId()))
                .append("MobilePhoneNumber", getMobilePhoneNumber()).append("Mail", getMail())
                .append("NickName", getNickName()).append("Name", getUserName()).append("Age", getUserAge())
                .append("Sex", getUserSex()).append("Address", getUserAddress())
                .append("Telephone", getUserTelephone()).build();
    }
}
