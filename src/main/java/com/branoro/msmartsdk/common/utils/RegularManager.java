package com.branoro.msmartsdk.common.utils;

import java.util.regex.Pattern;

/**
 * 账号格式校验：邮箱、手机号码和密码。null 一律视为不合法。
 */
public class RegularManager {

    /** 邮箱：local@domain.tld，顶级域名至少两个字母 */
    private static final Pattern MAIL = Pattern.compile(
            "^[A-Za-z0-9][A-Za-z0-9._%+-]*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** 手机号码：以 1 开头、第二位为 3-9 的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 密码：6-20 位可见 ASCII 字符，不含空格 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");

    /**
     * 校验邮箱格式
     *
     * @param mail 邮箱地址
     * @return 是否合法
     */
    public static boolean checkMailRegular(String mail) {
        return mail != null && MAIL.matcher(mail).matches();
    }

    /**
     * 校验手机号码格式
     *
     * @param mobileNumber 手机号码
     * @return 是否合法
     */
    public static boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && MOBILE.matcher(mobileNumber).matches();
    }

    /**
     * 校验密码格式
     *
     * @param password 密码
     * @return 是否合法
     */
    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
