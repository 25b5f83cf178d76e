/*
 * Holds relative request paths as string constants, grouped by their first segment: user,
 * homegroup, appliance, app, css, sale, activity and a few others. The values carry no scheme,
 * host or leading slash. The fields are public static but not final, so any code can reassign one
 * at run time and every later reader sees the new path. Several paths do not match the words of
 * their field names, so read the value rather than inferring it from the name.
 */
package com.branoro.msmartsdk.common.utils;

public class Urls {

    //用户验证码获取
    public static String command_get_mobile_verify = "user/mobile/verify/get";

    //用户注册
    public static String command_register_mobile = "user/mobile/register";
    public static String command_register_email = "user/email/register";

    //用户登陆
    public static String command_get_login_id = "user/login/id/get";
    public static String command_login = "user/login";
    public static String command_logout = "user/logout";

    //用户登陆、注册
    public static String command_register_mobile_midea = "midea/user/register";
    public static String command_login_midea = "midea/user/login";

    //用户详细信息
    public static String command_user_info_get = "user/info/get";

    //重置密码
    public static String command_reset_email_pwd = "user/password/email/reset";
    /**
     * Of the reset paths, only this one puts reset before the channel; the other two use the
     * user/password/<channel>/reset form.
     */
    public static String command_reset_mobile_verify = "user/reset/mobile/verify";
    public static String command_reset_mobile_pwd = "user/password/mobile/reset";
    public static String command_modify_password = "user/password/modify";

    /**
     * The path ends in search, not get.
     */
    public static String command_get_userinfo_by_account = "user/account/search";
    public static String command_user_mobile_modify = "user/mobile/modify";

    public static String command_user_profile_pic_upload = "user/profile/pic/upload";
    public static String command_user_info_modify = "user/info/modify";

    public static String command_user_push_token_update = "user/push/token/update";
    public static String command_user_third_login = "user/third/login";
    public static String command_appliance_wifi_update_check = "appliance/wifi/update/check";

    /**
     * Paths under css use camelCase final segments, unlike the lower-case slash-separated paths
     * elsewhere.
     */
    public static String command_css_get_product_type = "css/getProdTypes";

    //会话保持
    public static String command_user_session_update = "user/session/update";

    //homegroup

    public static String command_add_homegroup = "homegroup/add";

    public static String command_get_homegroup_list = "homegroup/list/get";

    public static String command_get_homegroup_member = "homegroup/member/get";
    public static String command_set_default_homegroup = "homegroup/default/set";

    public static String command_delete_homegroup = "homegroup/delete";

    public static String command_modify_homegroup = "homegroup/info/modify";
    public static String command_homegroup_id_search = "homegroup/id/search";
    public static String command_homegroup_number_search = "homegroup/number/search";
    public static String command_homegroup_name_search = "homegroup/name/search";

    public static String command_homegroup_nickname_modify = "homegroup/nickname/modify";

    public static String command_homegroup_member_add_send = "homegroup/member/add/send";
    public static String command_homegroup_member_add_response = "homegroup/member/add/response";

    public static String command_homegroup_member_delete = "homegroup/member/delete";

    public static String command_homegroup_member_join_send = "homegroup/member/join/send";
    public static String command_homegroup_member_join_response = "homegroup/member/join/response";

    public static String command_homegroup_member_quit = "homegroup/member/quit";

    public static String command_homegroup_role_get = "homegroup/role/get";


    //设备激活
    public static String command_appliance_active = "appliance/active";
    /**
     * Listed with activation, but under the third/open prefix rather than appliance.
     */
    public static String command_third_open_device_bind = "third/open/device/bind";


    //设备
    public static String command_appliance_list_get = "appliance/list/get";
    public static String command_appliance_home_list_get = "appliance/home/list/get";
    public static String command_appliance_delete = "appliance/delete";
    public static String command_appliance_info_modify = "appliance/info/modify";
    public static String command_appliance_manager_group_get = "appliance/manager/group/get";
    public static String command_appliance_transparent_send = "appliance/transparent/send";
    public static String command_appliance_register = "appliance/register";


    //设备绑定解绑操作
    public static String command_appliance_info_bind_get = "appliance/info/bind/get";
    /**
     * The path has no bind segment, although the field name includes one.
     */
    public static String command_appliance_batch_info_bind_get = "appliance/batch/info/get";
    public static String command_appliance_home_bind = "appliance/home/bind";


    //设备共享
    public static String command_appliance_type_list_get = "appliance/type/list/get";
    public static String command_appliance_user_list_get = "appliance/user/list/get";
    public static String command_appliance_user_bind_status_get = "appliance/user/bind/status/get";

    /**
     * The field names say beg and answer; the paths use user/share/request/send and
     * user/share/response.
     */
    public static String command_appliance_share_beg = "appliance/user/share/request/send";
    public static String command_appliance_share_answer = "appliance/user/share/response";

    //用户绑定设备
    public static String command_appliance_user_bind = "appliance/user/bind";

    //app
    public static String command_app_update_check = "app/update/check";
    /**
     * Sits under its own productcode segment, not under app like its neighbours.
     */
    public static String command_productcode_upload = "productcode/upload";
    public static String command_app_info_get = "app/info/get";

    public static String command_appliance_2g_bind = "appliance/2g/bind";
    public static String command_appliance_pack_update_confirm = "appliance/pack/update/confirm";

    //联系人
    public static String command_user_friend_list_get = "user/friend/list/get";
    public static String command_user_friend_add_send = "user/friend/add/send";
    public static String command_user_friend_add_response = "user/friend/add/response";

    public static String command_appliance_share_user_list = "appliance/share/user/list";
    public static String command_appliance_user_unbind = "appliance/user/unbind";
    public static String command_appliance_user_share_cancel = "appliance/user/share/cancel";
    /**
     * The path inserts invite before send.
     */
    public static String command_appliance_user_share_send = "appliance/user/share/invite/send";

    /**
     * The path uses app2base and data/transmit rather than the words of the field name.
     */
    public static String command_app_to_base = "app2base/data/transmit";


    //css
    public static String command_css_get_regions = "css/getRegions";
    public static String command_access_get_token = "access/getToken";
    /**
     * The path lives under consume, not user.
     */
    public static String command_user_get_code = "consume/getCode";


    public static String command_sale_electronicbook_list = "sale/electronicbook/list";

    /**
     * The path says appliancetype where the field name says device_type.
     */
    public static String command_sale_device_type_list = "sale/appliancetype/list";

    public static String command_css_get_service_items = "css/getServiceItems";
    public static String command_css_add = "css/add";
    public static String command_css_list = "css/list";
    public static String command_css_detail = "css/detail";
    public static String command_css_get_push_info = "css/getPushInfo";
    /**
     * Both third/ paths are listed beside the css group but share no prefix with it.
     */
    public static String command_third_user_token_get = "third/user/token/get";
    public static String command_third_open_device_model_get = "third/open/device/model/get";


    public static String command_activity_coupon_status_get = "activity/coupon/status/get";
    public static String command_activity_coupon_get = "activity/coupon/get";
    public static String command_activity_coupon_info_get = "activity/coupon/info/get";

}
