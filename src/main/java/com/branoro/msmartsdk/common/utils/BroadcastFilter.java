/*
 * Keeps a map from rule type to the values to match, and uses it to pick which discovered devices
 * pass. addRules must be called before filterResults, because an empty rule map lets no device
 * through. A device passes if it matches any value of any rule, so rules combine as OR rather than
 * AND.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataDevice;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广播包过滤器
 * <p>
 * addRules方法 传入需要过滤的规则
 * <p>
 * 规则共分为 "DID"、"SSID"、"SN"、"ALL"
 * <p>
 * DID对应广播内数据中的device id SSID对应wifi名称 SN对应设备SN ALL则代表不过滤任何内容
 */
public class BroadcastFilter {
    public static final String FILTER_DID = "DID";
    public static final String FILTER_SSID = "SSID";
    public static final String FILTER_SN = "SN";
    public static final String FILTER_ALL = "ALL";
    public static final String NO_VALUE = "";
    /**
     * Maps rule type to accepted values. The ALL entry always holds an empty list, and every other
     * list holds no duplicates.
     */
    private HashMap<String, List<String>> rules = new HashMap<>();

    public void addRules(String rules, String value) {
        // Any type other than the four constants is rejected with InvalidParameterException. The
        // parameter shadows the field, which is why the map is reached through this.rules.
        if (!rules.equals(FILTER_DID) && !rules.equals(FILTER_SSID) && !rules.equals(FILTER_ALL) && !rules.equals(FILTER_SN)) {
            String msg = "addRules failed : rules or value is invalid";
            LogUtils.e("action is invalid");
            throw new InvalidParameterException(msg);
        }
        LogUtils.d("put rules : rules = " + rules + "  value = " + value);

        // ALL takes no value: it only registers an empty list once, and the value argument is
        // ignored.
        if (rules.equals(FILTER_ALL)) {
            if (!this.rules.containsKey(rules)) {
                this.rules.put(rules, new ArrayList<String>());
            }
        } else {
            if (this.rules.containsKey(rules)) {
                // Adding the same value twice keeps one copy; for example, DID "123" added twice
                // leaves ["123"].
                if (!this.rules.get(rules).contains(value)) {
                    this.rules.get(rules).add(value);
                }
            } else {
                List<String> values = new ArrayList<>();
                values.add(value);
                this.rules.put(rules, values);
            }
        }
    }

    public List<DataDevice> filterResults(List<DataDevice> dataDevices) {
        // A null input gives null, while an empty list or an empty rule map gives an empty list.
        if (dataDevices == null) {
            return null;
        }
        List<DataDevice> results = new ArrayList<>();

        for (DataDevice dataDevice : dataDevices) {
            // Each device is checked against every rule. The contains checks stop a device that
            // matches several rules from being added twice, and results keep the input order.
            for (String rules : rules.keySet()) {
                if (rules.equals(FILTER_DID)) {
                    // 按Device ID过滤
                    for (String value : this.rules.get(rules)) {
                        if (value.equals(dataDevice.getDecDeviceId())) {
                            if (!results.contains(dataDevice)) {
                                results.add(dataDevice);
                            }
                        }
                    }
                } else if (rules.equals(FILTER_SSID)) {
                    // 按SSID过滤
                    for (String value : this.rules.get(rules)) {
                        // SSID is the only case-insensitive match: rule "net_a" keeps a device
                        // whose SSID is "NET_A", while DID and SN need exact equality.
                        if (value.equalsIgnoreCase(dataDevice.getSSID())) {
                            if (!results.contains(dataDevice)) {
                                results.add(dataDevice);
                            }
                        }
                    }
                } else if (rules.equals(FILTER_SN)) {
                    // 按SN过滤
                    for (String value : this.rules.get(rules)) {
                        if (value.equals(dataDevice.getSN())) {
                            if (!results.contains(dataDevice)) {
                                results.add(dataDevice);
                            }
                        }
                    }
                } else {
                    // 不开启过滤
                    if (!results.contains(dataDevice)) {
                        results.add(dataDevice);
                    }
                }
            }
        }
        return results;
    }
}
