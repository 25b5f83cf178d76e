package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.datas.DataAccount;

/**
 * Account DB Interface(账号表接口)
 */
public interface IAccountDB {

    /**
     * 插入一个账号，已存在同一用户id的账号时不写入
     *
     * @param dataAccount 账号实体类
     * @return 是否插入成功
     */
    boolean insertDataAccount(DataAccount dataAccount);

    /**
     * 根据用户id查询账号
     *
     * @param userId 用户id
     * @return 账号实体类，没有则返回null
     */
    DataAccount queryDataAccountByUserId(long userId);
}
