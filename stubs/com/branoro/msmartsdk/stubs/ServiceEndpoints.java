package com.branoro.msmartsdk.stubs;

import static com.branoro.msmartsdk.stubs.StubCloud.list;
import static com.branoro.msmartsdk.stubs.StubCloud.obj;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.stubs.CloudState.User;
import com.branoro.msmartsdk.stubs.StubCloud.Fail;
import com.branoro.msmartsdk.stubs.StubCloud.Request;
import com.branoro.msmartsdk.stubs.StubCloud.TopLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The stand-in cloud's service, account-extra, firmware and coupon commands: catalogs of regions,
 * products, service items, manuals and firmware (small fixed data), and the service orders,
 * pictures, tokens, codes and coupons that the requests build. Part of the stand-in in
 * {@link StubCloud}.
 */
final class ServiceEndpoints {

    static final int SN_INVALID = 3154;
    static final int TOKEN_FAILED = 3174;
    static final int PRODUCT_CODE_EXISTS = 3185;
    static final int PACKAGE_VERSION_MISSING = 3142;
    static final int NO_QUALIFICATION = 6001;
    static final int NO_COUPONS = 6002;

    /** The status of an order that nobody has handled yet. */
    static final String ORDER_NEW = "1";
    /** Coupons the activity hands out in all. */
    static final int COUPON_STOCK = 100;

    /** Regions: id, level, parent id, name, area number. */
    private static final String[][] REGIONS = {
            {"100000", "1", "", "中国", "86"},
            {"110000", "2", "100000", "北京市", "010"},
            {"440000", "2", "100000", "广东省", "020"},
            {"440100", "3", "440000", "广州市", "020"},
            {"440600", "3", "440000", "佛山市", "0757"},
            {"440606", "4", "440600", "顺德区", "0757"},
    };

    /** Products: type name, product id, product name, the service types offered for it. */
    private static final String[][] PRODUCTS = {
            {"空调", "1001", "挂式空调", "1,2"},
            {"空调", "1002", "柜式空调", "1,2"},
            {"洗衣机", "2001", "滚筒洗衣机", "2"},
    };

    /** Service items: product id, item code, item description. */
    private static final String[][] SERVICE_ITEMS = {
            {"1001", "A01", "不制冷"},
            {"1001", "A02", "漏水"},
            {"1002", "A01", "不制冷"},
            {"2001", "B01", "不脱水"},
    };

    /** Manuals: appliance type, type name, description, content URL, file URL. */
    private static final String[][] BOOKS = {
            {"0xAC", "空调", "Air conditioner manual", "http://files.example/book/ac.html", "http://oss.example/book/ac.pdf"},
            {"0xFC", "空气净化器", "Air purifier manual", "http://files.example/book/fc.html", "http://oss.example/book/fc.pdf"},
    };

    /** Wi-Fi module firmware, oldest first: version, description, URL. */
    private static final String[][] FIRMWARE = {
            {"0103", "Wi-Fi firmware 0103", "http://files.example/wifi/0103.bin"},
            {"0105", "Wi-Fi firmware 0105", "http://files.example/wifi/0105.bin"},
    };

    private static final Random RANDOM = new Random();

    private final CloudState state;

    private ServiceEndpoints(CloudState state) {
        this.state = state;
    }

    static void register(StubCloud cloud) {
        ServiceEndpoints s = new ServiceEndpoints(cloud.state);
        cloud.on(Urls.command_css_get_regions, s::regions);
        cloud.on(Urls.command_css_get_product_type, s::productTypes);
        cloud.on(Urls.command_css_get_service_items, s::serviceItems);
        cloud.on(Urls.command_sale_electronicbook_list, s::books);
        cloud.on(Urls.command_sale_device_type_list, s::bookTypes);
        cloud.on(Urls.command_css_add, s::addOrder);
        cloud.on(Urls.command_css_list, s::orderList);
        cloud.on(Urls.command_css_detail, s::orderDetail);
        cloud.on(Urls.command_css_get_push_info, s::pushInfo);
        cloud.on(Urls.command_access_get_token, r -> {
            r.session().serviceToken = UUID.randomUUID().toString();
            return r.user.serviceToken;
        });
        cloud.on(Urls.command_user_profile_pic_upload, s::picUpload);
        cloud.on(Urls.command_user_info_modify, ServiceEndpoints::modifyUser);
        cloud.on(Urls.command_productcode_upload, s::productCodeUpload);
        cloud.on(Urls.command_user_push_token_update, r -> {
            r.need("pushType");
            r.session().pushToken = r.need("pushToken");
            return null;
        });
        cloud.on(Urls.command_user_get_code, s::codeGet);
        cloud.on(Urls.command_appliance_wifi_update_check, s::wifiUpdateCheck);
        cloud.on(Urls.command_appliance_pack_update_confirm, s::updateConfirm);
        cloud.on(Urls.command_activity_coupon_status_get, r -> {
            s.checkCoupon(r);
            return null;
        });
        cloud.on(Urls.command_activity_coupon_get, s::couponGet);
        cloud.on(Urls.command_activity_coupon_info_get, s::couponInfo);
    }

    /** The regions of a level, below the parent when one is given. */
    private Object regions(Request r) {
        r.session();
        String level = r.need("sclassifyCode");
        String parent = r.params.get("sparentRegId");
        List<Object> items = new ArrayList<>();
        for (String[] g : REGIONS) {
            if (g[1].equals(level) && (parent == null || g[2].equals(parent))) {
                items.add(obj("areaNum", g[4], "sclassifyCode", g[1], "sparentRegId", g[2], "sregionId", g[0], "sregName", g[3]));
            }
        }
        return list(items);
    }

    /** The products offered for a service type, grouped by their type name. */
    private Object productTypes(Request r) {
        r.session();
        String serviceType = r.need("serviceType");
        Map<String, List<Object>> types = new LinkedHashMap<>();
        for (String[] p : PRODUCTS) {
            if (("," + p[3] + ",").contains("," + serviceType + ",")) {
                if (!types.containsKey(p[0])) {
                    types.put(p[0], new ArrayList<>());
                }
                types.get(p[0]).add(obj("prodId", p[1], "prodName", p[2]));
            }
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Object>> t : types.entrySet()) {
            items.add(obj("typeName", t.getKey(), "prodList", t.getValue()));
        }
        return list(items);
    }

    private Object serviceItems(Request r) {
        r.session();
        String prodId = r.need("prodId");
        List<Object> items = new ArrayList<>();
        for (String[] i : SERVICE_ITEMS) {
            if (i[0].equals(prodId)) {
                items.add(obj("serviceItemCode", i[1], "serviceItemDesc", i[2]));
            }
        }
        return list(items);
    }

    /** The manuals of an appliance type. */
    private Object books(Request r) {
        r.session();
        String type = r.need("applianceType");
        List<Object> items = new ArrayList<>();
        for (String[] b : BOOKS) {
            if (b[0].equalsIgnoreCase(type)) {
                items.add(obj("ossUrl", b[4], "des", b[2], "contentUrl", b[3], "applianceType", b[0], "applianceTypeName", b[1]));
            }
        }
        return list(items);
    }

    /** The appliance types that have manuals, each once. */
    private Object bookTypes(Request r) {
        r.session();
        Map<String, String> types = new LinkedHashMap<>();
        for (String[] b : BOOKS) {
            types.put(b[0], b[1]);
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, String> t : types.entrySet()) {
            items.add(obj("applianceType", t.getKey(), "applianceTypeName", t.getValue()));
        }
        return list(items);
    }

    /** Takes a service order; pushId alone may be left out. */
    private Object addOrder(Request r) {
        User user = r.session();
        Map<String, String> order = new TreeMap<>();
        for (String key : new String[]{"customerName", "phone", "areaNum", "region", "regionStr", "address",
                "serviceType", "prodId", "serviceItem", "infoDesc"}) {
            order.put(key, r.need(key));
        }
        order.put("pushId", r.params.containsKey("pushId") ? r.params.get("pushId") : "");
        order.put("id", String.valueOf(state.newId()));
        order.put("userId", String.valueOf(user.id));
        order.put("cstatus", ORDER_NEW);
        order.put("tentryDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.orders.add(order);
        return obj("infoRecord", order.get("id"));
    }

    /** One page of the user's orders with this phone number and status. */
    private Object orderList(Request r) {
        User user = r.session();
        String phone = r.need("stelephone1");
        String status = r.need("cstatus");
        int page = Integer.parseInt(r.need("pageNumber"));
        int size = Integer.parseInt(r.need("pageSize"));
        List<Object> all = new ArrayList<>();
        for (Map<String, String> o : state.orders) {
            if (o.get("userId").equals(String.valueOf(user.id)) && o.get("phone").equals(phone) && o.get("cstatus").equals(status)) {
                all.add(obj("infType", o.get("serviceType"), "cstatus", o.get("cstatus"),
                        "tentryDatetime", o.get("tentryDatetime"), "sinfoRecordId", o.get("id")));
            }
        }
        List<Object> shown = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return obj("totalCount", String.valueOf(all.size()), "recordCount", String.valueOf(shown.size()),
                "totalPage", String.valueOf((all.size() + size - 1) / size), "pageNumber", String.valueOf(page),
                "pageSize", String.valueOf(size), "list", new ArrayList<>(shown));
    }

    /** An order of the user; nobody has been sent to it yet. */
    private Object orderDetail(Request r) {
        Map<String, String> o = order(r.session(), "id", r.need("sinfoRecordId"));
        String prodName = "";
        for (String[] p : PRODUCTS) {
            if (p[1].equals(o.get("prodId"))) {
                prodName = p[2];
            }
        }
        return obj("sinfoRecordId", o.get("id"), "cstatus", o.get("cstatus"), "address", o.get("address"),
                "infoDesc", o.get("infoDesc"), "tentryDatetime", o.get("tentryDatetime"), "sdispatchUnitName", "",
                "reciveTime", "", "dnotifyDatetime", "", "sengineerName", "", "smobileno", "", "dcompleteDate", "",
                "pubProdCodeName", prodName);
    }

    /**
     * What a push about an order tells, for a token that access/getToken handed out; the SDK hands
     * faultContent on as the order's infoRecordId.
     */
    private Object pushInfo(Request r) {
        User user = r.session();
        if (!r.need("token").equals(user.serviceToken)) {
            throw new Fail(TOKEN_FAILED, "token invalid");
        }
        Map<String, String> o = order(user, "pushId", r.need("pushId"));
        return obj("id", o.get("pushId"), "serviceType", o.get("serviceType"), "applianceType", o.get("prodId"),
                "faultType", o.get("serviceItem"), "faultContent", o.get("id"), "applianceId", "");
    }

    private Map<String, String> order(User user, String key, String value) {
        for (Map<String, String> o : state.orders) {
            if (o.get("userId").equals(String.valueOf(user.id)) && o.get(key).equals(value)) {
                return o;
            }
        }
        throw new Fail(UserEndpoints.NO_DATA, "no such order");
    }

    /** Keeps the picture under a new URL, which the user's profile then shows. */
    private Object picUpload(Request r) {
        User user = r.session();
        byte[] pic = r.files.get("pic");
        if (pic == null || pic.length == 0) {
            throw new Fail(StubCloud.MISSING_PARAM, "missing pic");
        }
        user.profilePicUrl = "http://files.example/pic/" + user.id + "/" + state.newId() + ".jpg";
        state.pictures.put(user.profilePicUrl, pic);
        return obj("profilePicUrl", user.profilePicUrl);
    }

    /** Changes the fields that came; sex always comes. */
    private static Object modifyUser(Request r) {
        User user = r.session();
        user.sex = r.need("sex");
        user.nickname = r.params.containsKey("nickname") ? r.params.get("nickname") : user.nickname;
        user.age = r.params.containsKey("age") ? r.params.get("age") : user.age;
        user.address = r.params.containsKey("address") ? r.params.get("address") : user.address;
        user.phone = r.params.containsKey("phone") ? r.params.get("phone") : user.phone;
        user.signature = r.params.containsKey("signature") ? r.params.get("signature") : user.signature;
        return null;
    }

    /** A product code goes to one appliance only; the serial number comes encrypted for the user. */
    private Object productCodeUpload(Request r) {
        String sn = UserEndpoints.decodeAES(r.need("applianceSn"), r.session().dataKey);
        if (sn == null || sn.isEmpty()) {
            throw new Fail(SN_INVALID, "sn invalid");
        }
        String code = r.need("productCode");
        if (state.productCodes.containsKey(code)) {
            throw new Fail(PRODUCT_CODE_EXISTS, "product code exists");
        }
        state.productCodes.put(code, sn);
        return null;
    }

    /** Issues a verification code for a mobile number (the one that registration then checks). */
    private Object codeGet(Request r) {
        r.session();
        r.need("token");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.verifyCodes.put(r.need("mobile"), code);
        return obj("code", code);
    }

    /** The newest firmware when it is newer than the module's; no result when there is none. */
    private Object wifiUpdateCheck(Request r) {
        r.session();
        String[] newest = FIRMWARE[FIRMWARE.length - 1];
        if (newest[0].compareTo(r.need("wifiVersion")) <= 0) {
            return null;
        }
        return obj("wifiUpdateInfo", newest[1], "url", newest[2]);
    }

    /** Records that an appliance takes (or declines) a firmware version that exists. */
    private Object updateConfirm(Request r) {
        r.session();
        String applianceId = r.need("applianceId");
        String version = r.need("newPackVersion");
        boolean known = false;
        for (String[] f : FIRMWARE) {
            known |= f[0].equals(version);
        }
        if (!known) {
            throw new Fail(PACKAGE_VERSION_MISSING, "no such version");
        }
        if (Boolean.parseBoolean(r.need("confirm"))) {
            state.updates.put(applianceId, version);
        } else {
            state.updates.remove(applianceId);
        }
        return null;
    }

    /** A user may take one coupon for each appliance while the stock lasts; returns its key. */
    private String checkCoupon(Request r) {
        r.need("appId");
        String key = r.session().id + "/" + r.need("applianceId");
        if (state.coupons.containsKey(key)) {
            throw new Fail(NO_QUALIFICATION, "coupon taken");
        }
        if (state.coupons.size() >= COUPON_STOCK) {
            throw new Fail(NO_COUPONS, "no coupons left");
        }
        return key;
    }

    private Object couponGet(Request r) {
        String key = checkCoupon(r);
        String code = "CP" + state.newId();
        state.coupons.put(key, code);
        TopLevel answer = new TopLevel();
        answer.put("couponMsg", code);
        return answer;
    }

    /** The activity: how many coupons are left. */
    private Object couponInfo(Request r) {
        r.need("appId");
        r.session();
        TopLevel answer = new TopLevel();
        answer.put("couponMsg", String.valueOf(COUPON_STOCK - state.coupons.size()));
        return answer;
    }
}
