package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Family;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyUser;

import java.util.List;

/**
 * Family DB Interface(家庭组表接口)
 */
public interface IFamilyDB {
    /**
     * 插入一个(关联的)家庭组对象
     *
     * @param userId        用户id
     * @param roleId        角色id
     * @param familyEntity  家庭组对象
     * @param familyDefault 是否为默认家庭组
     * @return 是否插入成功
     */
    boolean insertFamily(Long userId, int roleId, Family familyEntity, boolean familyDefault);

    /**
     * 查询指定用户下所有home entity
     *
     * @return 家庭组列表
     */
    List<DataFamily> queryAllFamilies(Long userId);

    /**
     * 根据用户id和家庭组id获取【在userTable中对应用户身份】的家庭组对象
     *
     * @param familyId 家庭组id
     * @return 返回家庭组实体类
     */
    DataFamily queryFamilyByFamilyId(Long familyId, Long userId);

    /**
     * 仅通过 家庭组id 获取家庭组对象
     *
     * @param familyId 家庭组id
     * @return 返回家庭组实体类
     */
    DataFamily queryFamilyByFamilyId(Long familyId);

    /**
     * 通过 家庭组名称 获取家庭组对象
     *
     * @param familyName 家庭组name
     * @return 家庭组实体类列表
     */
    List<DataFamily> queryFamilyByFamilyName(String familyName);

    /**
     * 查询指定用户下指定编号的home entity
     *
     * @param familyNumber 家庭组number
     * @return 家庭组实体类
     */
    DataFamily queryFamilyByFamilyNumber(String familyNumber, Long userId);

    /**
     * 查询指定用户下的默认家庭组
     *
     * @param userId 用户id
     * @return 标识为默认的家庭组
     */
    DataFamily queryDefaultFamily(Long userId);

    /**
     * 更新用户的默认家庭组
     *
     * @param userId         用户id
     * @param newDefaultFamilyId 目标默认家庭组id
     * @return 是否更新成功
     */
    boolean updateDefaultFamily(Long userId, Long newDefaultFamilyId);

    /**
     * 根据familyId获取指定家庭组下所有家庭组-用户关联
     *
     * @param familyId 家庭组id
     * @return 家庭组-用户关联列表
     */
    List<DataFamilyUser> queryAllFamilyUsersByFamilyId(Long familyId);

    /**
     * 根据userId获取指定用户的所有家庭组-用户关联
     *
     * @param userId 用户id
     * @return 家庭组-用户关联列表
     */
    List<DataFamilyUser> queryAllFamilyUsersByUserId(Long userId);

    /**
     * 根据用户id和家庭组id获取此关联对象
     *
     * @param userId   用户id
     * @param familyId 家庭组id
     * @return 家庭组-用户关联
     */
    DataFamilyUser queryFamilyUser(Long userId, Long familyId);

    /**
     * 仅 只更新家庭组名称
     *
     * @param familyId 家庭组id
     * @param newName      家庭组名称
     */
    boolean updateFamilyName(Long familyId, String newName);

    /**
     * 更新FamilyEntity
     *
     * @param familyEntity family实体类
     */
    boolean updateFamilyEntity(Family familyEntity);

    /**
     * 移除用户与指定家庭组的关系
     *
     * @param userId   用户id
     * @param familyId 家庭组id
     */
    boolean unbindRelationshipBetweenUserAndFamily(Long userId, Long familyId);

    /**
     * 删除指定家庭组及其相关用户和已激活设备
     *
     * @param familyId 家庭组id
     */
    boolean deleteFamily(Long familyId);

    /**
     * 删除指定家庭组, 除了指定的用户在user表中的数据以外，删除所有相关用户在user表中的数据
     *
     * @param assignUserId 指定用户id
     * @param familyId         家庭组id
     */
    boolean deleteFamilyKeepAssignUserInUserTable(Long assignUserId, Long familyId);

    /**
     * 根据家庭组  id 和设备 sn 查询此家庭组下指定设备
     *
     * @param familyId 家庭组id
     * @param deviceSN    设备sn
     */
    DataFamilyDevice queryFamilyDeviceByFamilyIdAndDeviceSN(Long familyId, String deviceSN);
}
