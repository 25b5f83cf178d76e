package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.datas.DataUser;

/**
 * User DB Interface(用户表接口)
 */
public interface IUserDB {
    /**
     * 通过用户账号查询指定用户
     *
     * @param account 用户账号
     * @return 用户实体类
     */
    DataUser queryUserByAccount(String account);

    /**
     * 根据用户id查询指定用户
     *
     * @param userId 用户id
     * @return 用户实体类
     */
    DataUser queryUserByUserId(Long userId);

    /**
     * 新增一个用户
     *
     * @param userEntity user实体
     * @return 是否新增成功
     */
    boolean insertUser(User userEntity);

    /**
     * 删除指定用户
     *
     * @param userId 用户id
     * @return 是否删除成功
     */
    boolean deleteUser(Long userId);

    /**
     * 仅更新指定用户的用户昵称
     *
     * @param userId   用户id
     * @param newName  新用户昵称
     * @return 是否更新成功
     */
    boolean updateNickName(Long userId, String newName);

    /**
     * 更新指定用户
     *
     * @param userEntity 用户实体类
     * @return 是否更新成功
     */
    boolean updateUser(User userEntity);
}
