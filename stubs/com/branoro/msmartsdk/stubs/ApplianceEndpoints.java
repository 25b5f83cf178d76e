package com.branoro.msmartsdk.stubs;

import static com.branoro.msmartsdk.stubs.StubCloud.list;
import static com.branoro.msmartsdk.stubs.StubCloud.obj;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.stubs.CloudState.Appliance;
import com.branoro.msmartsdk.stubs.CloudState.Family;
import com.branoro.msmartsdk.stubs.CloudState.User;
import com.branoro.msmartsdk.stubs.StubCloud.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in cloud's appliance commands. Serial numbers go out encrypted with the data key of
 * the user who asks, as the SDK decrypts them. Part of the stand-in in {@link StubCloud}.
 */
final class ApplianceEndpoints {

    /** The appliance types the cloud knows: type, names, and the manager group they belong to. */
    private static final String[][] TYPES = {
            {"0xAC", "空调", "Air Conditioner", "0x01", "空调", "Air Conditioning"},
            {"0xFC", "空气净化器", "Air Purifier", "0x02", "环境电器", "Environment"},
            {"0xFD", "加湿器", "Humidifier", "0x02", "环境电器", "Environment"},
    };

    private final CloudState state;

    private ApplianceEndpoints(CloudState state) {
        this.state = state;
    }

    static void register(StubCloud cloud) {
        ApplianceEndpoints a = new ApplianceEndpoints(cloud.state);
        cloud.on(Urls.command_appliance_manager_group_get, a::managerGroupGet);
        cloud.on(Urls.command_appliance_home_list_get, a::homeListGet);
    }

    private Object managerGroupGet(Request r) {
        r.session();
        String wanted = r.need("applianceType");
        List<Object> items = new ArrayList<>();
        for (String[] t : TYPES) {
            if (wanted.equalsIgnoreCase("0xFF") || wanted.equalsIgnoreCase(t[0])) {
                items.add(obj("type", t[0], "typeNameZh", t[1], "typeNameEn", t[2],
                        "mngCode", t[3], "mngNameZh", t[4], "mngNameEn", t[5]));
            }
        }
        return list(items);
    }

    private Object homeListGet(Request r) {
        User user = r.session();
        List<Object> homes = new ArrayList<>();
        for (Family family : state.familiesOf(user)) {
            List<Object> appliances = new ArrayList<>();
            for (Appliance a : state.appliancesIn(family.id)) {
                appliances.add(describe(a, user));
            }
            homes.add(obj("homegroupId", String.valueOf(family.id), "homegroupNumber", family.number,
                    "applianceList", appliances));
        }
        return list(homes);
    }

    /** An appliance as the lists give it, its serial number encrypted for the user. */
    static Map<String, Object> describe(Appliance a, User user) {
        return obj("id", String.valueOf(a.id), "sn", UserEndpoints.encodeAES(a.sn, user.dataKey),
                "onlineStatus", a.onlineStatus, "type", a.type, "modelNumber", a.modelNumber,
                "name", a.name, "des", a.des, "activeStatus", a.activeStatus);
    }
}
