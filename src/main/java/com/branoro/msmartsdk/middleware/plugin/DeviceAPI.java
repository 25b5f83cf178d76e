/*
 * Builds and sends one data-transmit request and parses the reply. The URL and command come from
 * the inherited MSmartAPI helpers, and the payload is passed through Util.encodeAES128 and
 * lowercased. The time argument carries either a JSON object of extra fields or a service URL,
 * depending on proType. NetHelper.request returns the response body directly, so the call waits
 * for it before Gson maps it to a BaseResult.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.branoro.msmartsdk.common.net.http.MSmartAPI;
import com.branoro.msmartsdk.common.net.http.MSmartParameters;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataTransmitTypeToken;

public class DeviceAPI extends MSmartAPI {
    private MSmartSDK sdk = MSmartSDK.getInstance();

    public BaseResult appToBaseDataTransmit(String proType,String id,String time,String    params){
        // 获取接口URI
        String url = getUri(Urls.command_app_to_base);
        //获取接口command
        String command = generateCommand(Urls.command_app_to_base);
        MSmartParameters parameters = getBaseParamsIn(command);

        parameters.put("proType",proType);
        parameters.put("data",Util.encodeAES128(params).toLowerCase());

        // Matching is exact and case-sensitive, so 0xdb takes the service URL branch. If time is
        // not valid JSON, no extra field is added and the request still goes out, and missing keys
        // become empty strings through optString.
        if(proType.equals("0xDB")){
            try {
                JSONObject jsonObject = new JSONObject(time);
                parameters.put("handleType",jsonObject.optString("handleType"));
                parameters.put("applianceId",id);
                parameters.put("resultType",jsonObject.optString("resultType"));
                parameters.put("expendType",jsonObject.optString("expendType"));
                parameters.put("time",jsonObject.optString("time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(time)){
            // The service URL goes both into the query string, encoded so that a/b c becomes
            // a%2Fb%20c, and into the parameters unencoded.
            url = url + "?serviceUrl=" + Uri.encode(time);
            parameters.put("serviceUrl",time);
        }

        LogUtils.d("AirFragment","data "+ Util.encodeAES128(params).toLowerCase());
        NetHelper netHelper = new NetHelper(mContext,url,command);
        String json = netHelper.request(parameters);
        LogUtils.d("AirFragment","url "+ url);
        LogUtils.d("AirFragment","response "+ json);
        try {
            return (BaseResult) new Gson().fromJson(json, new DataTransmitTypeToken(this).getType());
        } catch (JsonSyntaxException e) {
            // Only malformed JSON is mapped to MSmartError; the target type comes from
            // DataTransmitTypeToken.
            throw new MSmartError(1009);
        }
    }
}
