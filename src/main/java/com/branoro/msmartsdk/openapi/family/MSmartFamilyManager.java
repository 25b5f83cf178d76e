/*
 * Declares the family operations: creating, editing, deleting and switching families, joining or
 * quitting one, inviting members and answering requests, and looking families up by id or number.
 * Every method reports through a listener, never a return value. List calls use MSmartListListener
 * and single-record calls use MSmartMapListener. The FromLocal variants mirror their network
 * counterparts but read the phone's cache.
 */
package com.branoro.msmartsdk.openapi.family;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

/**
 * 家庭服务管理接口
 */
public interface MSmartFamilyManager {
    void joinFamily(String pFamilyNumber, MSmartListener l);

    /**
     * The boolean comes first, then the applicant account, then the family id. The two Strings are
     * positional and can be swapped without a compile error.
     */
    void joinFamilyResponse(boolean idAllowed, String pApplicantAccount, String pFamilyId, MSmartListener l);

    void quitFamily(String pFamilyId, MSmartListener l);

    /**
     * final on an interface parameter does not bind implementations or change anything for
     * callers.
     */
    void deleteFamily(final String pFamilyId, MSmartListener l);

    void inviteFamilyMember(String pFamilyId, String pMemberAccount, MSmartListener l);

    void inviteFamilyMemberResponse(String pFamilyId, boolean isIdAllowed, MSmartListener l);

    void deleteFamilyMember(String pFamilyId, String pMemberUserId, MSmartListener l);

    /**
     * Four adjacent Strings in the order name, description, address, coordinate. A swap still
     * compiles.
     */
    void createFamily(String pFamilyName, String pDescription, String pAddress, String pCoordinate, MSmartMapListener l);

    void switchCurrentFamily(String familyId, MSmartMapListener mSmartListener);

    void getFamilyByFamilyIdFromCurrentUser(String familyId,MSmartMapListener mSmartListener);

    /**
     * Only name and description can be changed here. createFamily also takes an address and a
     * coordinate.
     */
    void modifyFamilyInfo(String pFamilyId, String pFamilyName, String pDescription, MSmartMapListener l);

    void setDefaultFamily(String familyId, MSmartMapListener mSmartMapListener);

    void getFamilyList(MSmartListListener l);

    /**
     * 获取手机本地家庭缓存列表
     */
    void getFamilyListFromLocal(MSmartListListener l);
    /**
     * 获取家庭成员列表
     */
    void getFamilyMemberList(String pFamilyId, MSmartListListener l);

    /**
     * (按familyId)搜索家庭接口
     */
    void searchFamilyByFamilyId(String pFamilyId,MSmartMapListener l);

    /**
     * (按familyNumber)搜索家庭接口
     */
    void searchFamilyByFamilyNumber(String pFamilyNumber,MSmartMapListener l);

    /**
     * 根据familyId获取设备<br/>
     */
    void getDeviceListByFamilyId(String pFamilyId, MSmartListListener l);

    /**
     * 根据familyId获取设备(本地)<br/>
     */
    void getDeviceListByFamilyIdFromLocal(String pFamilyId, MSmartListListener l);
}
