package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.FamilyUser;

import java.util.List;

/**
 * FamilyUser DB Interface(家庭组-用户表接口)
 */
public interface IFamilyUserDB {
    /**
     * 根据家庭组id和用户id查询
     *
     * @param familyId 家庭组id
     * @param userId       用户id
     * @return 家庭组-用户实体类
     */
    FamilyUser queryFamilyUserByFamilyIdAndUserId(long familyId, long userId);

    /**
     * 根据家庭组id查询
     *
     * @param familyId 家庭组id
     * @return 家庭组-用户实体类列表
     */
    List<FamilyUser> queryFamilyUsersByFamilyId(long familyId);

    /**
     *  插入家庭组-用户实体
     *
     * @param familyUser 家庭组-用户实体类
     */
    boolean insertFamilyUser(FamilyUser familyUser);

    /**
     * 插入多个家庭组-用户实体
     *
     * @param familyUsers 家庭组-用户实体类列表
     */
    boolean insertFamilyUsers(Iterable<FamilyUser> familyUsers);

    /**
     * 更新家庭组-用户实体
     *
     * @param familyUser 家庭组-用户实体类
     */
    boolean updateFamilyUser(FamilyUser familyUser);

    /**
     * 删除家庭组-用户实体
     *
     * @param familyId 家庭组id
     * @param userId       用户id
     */
    boolean deleteFamilyUser(long familyId, long userId);
}
