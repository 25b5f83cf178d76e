/*
 * Selects Wi-Fi scan results that match any of a set of rules, keeping the union. addRules records
 * rules in a map keyed by rule name: BSSID and SSID rules keep a list of values, while MIDEA and
 * ROUTER act as bare switches. filterResults checks each result against every rule and adds it
 * once, in input order, if any rule matches.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ScanResultFilter
 * <p>
 *
 * 类说明：用于WIFI扫描结果的过滤
 * 
 * 调用步骤(使用示例)：
 * 
 * ScanResultFilter filter = new ScanResultFilter(); 
 * 1 filter.addRules(ScanResultFilter.FILTER_SSID, "T20_WIFI001");
 * 2 filter.addRules(ScanResultFilter.FILTER_MIDEA, ScanResultFilter.NO_VALUE);
 * 3 filter.addRules(ScanResultFilter.FILTER_ROUTER, ScanResultFilter.NO_VALUE);
 * 4 filter.filterResults(resultsList);
 * 
 * 
 */
public class ScanResultFilter {
    
    /** 用于过滤BSSID名称的参数标志(多个值相互独立，取并集) */
    public static final String FILTER_BSSID = "BSSID";
    
    /** 用于过滤SSID名称的参数标志 (多个值相互独立，取并集)*/
    public static final String FILTER_SSID   = "SSID";
    
    /** 用于过滤Midea设备的参数标志(多个规则只叠加处理一次)*/
    public static final String FILTER_MIDEA  = "MIDEA";
    
    /** 用于过滤路由器的参数标志(多个规则只叠加处理一次)*/
    public static final String FILTER_ROUTER = "ROUTER";
    
    /** 过滤MIDEA和ROUTER时使用的空值 */
    public static final String NO_VALUE       = "";

    /**
     * Maps each rule name to its values. MIDEA and ROUTER map to empty lists, so only their
     * presence as keys matters.
     */
    private HashMap<String, List<String>> rules;
    
    public ScanResultFilter(){
        rules = new HashMap<String, List<String>>();
    }

    /**
     * 添加过滤的规则
     * @param rule 规则名称
     * @param value 相关的值 
     */
    public void addRules(String rule, String value) {
        // A null rule throws NullPointerException; an unknown name throws
        // InvalidParameterException.
        if (rule.equals(FILTER_BSSID) || rule.equals(FILTER_SSID) || rule.equals(FILTER_MIDEA) || rule.equals(FILTER_ROUTER)) {
            // The value is ignored for MIDEA and ROUTER, and adding either one twice has no
            // further effect.
            if (rule.equals(FILTER_MIDEA) || rule.equals(FILTER_ROUTER)) {
                if (!rules.containsKey(rule)) {
                    rules.put(rule, new ArrayList<String>());
                }
            } else {
                // Duplicate BSSID or SSID values are stored only once.
                if (rules.containsKey(rule)) {
                    if (!rules.get(rule).contains(value)) {
                        rules.get(rule).add(value);
                    }
                } else {
                    List<String> v = new ArrayList<String>();
                    v.add(value);
                    rules.put(rule, v);
                }
            }
        } else {
            throw new InvalidParameterException("addRules failed : rules or value is invalid");
        }
    }

   
    /**
     * Returns the live map, so changes made through it affect later filtering.
     */
    public HashMap<String, List<String>> getRules() {
        return rules;
    }
    
    
    /**
     * 用于ScanResult的过滤(多个规则相互独立，取并集)
     * @param results
     * @return 过滤后的结果 或 null
     */
    public List<ScanResult> filterResults(List<ScanResult> results){

        // Null input gives null; with no rules, every result is dropped and an empty list comes
        // back.
        if(results == null) {
            return null;
        }
        
        List<ScanResult> filteredResults = new ArrayList<ScanResult>();
        
        for(ScanResult result : results)
        {
            for(String filter : rules.keySet())
            {
                if(filter.equals(FILTER_BSSID))
                {
                    for(String f : rules.get(filter))
                    {
                        // BSSID must match exactly. The contains check stops a result that matches
                        // several rules from being added twice.
                        if(f.equals(result.BSSID) && !filteredResults.contains(result))
                        {
                            filteredResults.add(result);
                        }
                    }
                }
                else if(filter.equals(FILTER_SSID))
                {
                    for(String f : rules.get(filter))
                    {
                        // SSID matching ignores case, so a rule of "abc" keeps a result whose SSID
                        // is "ABC".
                        if(f.equalsIgnoreCase(result.SSID) && !filteredResults.contains(result))
                        {
                            filteredResults.add(result);
                        }
                    }
                }
                
                else if (filter.equals(FILTER_MIDEA))
                {
                    // MIDEA keeps results whose SSID Util.isMideaDevice accepts. If ROUTER is also
                    // set, it keeps the rest, so every result passes.
                    if(Util.isMideaDevice(result.SSID) && !filteredResults.contains(result))
                        {
                            filteredResults.add(result);
                        }
                }
                else if(!Util.isMideaDevice(result.SSID) && !filteredResults.contains(result))//路由器
                {
                    // Reached only for the ROUTER key, since addRules allows no other names; it
                    // keeps results whose SSID Util.isMideaDevice rejects.
                    filteredResults.add(result);
                }
            }
        }
        
        return filteredResults;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sBuilder = new StringBuilder();
        
        // Prints one line per stored value, so MIDEA and ROUTER, which have no values, do not
        // appear.
        for(Map.Entry<String, List<String>> entry : rules.entrySet())
        {
            for(String value : entry.getValue())
            {
                sBuilder.append("key = "+ entry.getKey());
                sBuilder.append("   ");
                sBuilder.append("value = "+ value);
                sBuilder.append("\n");
            }
        }
        
        return sBuilder.toString();
    }
}
