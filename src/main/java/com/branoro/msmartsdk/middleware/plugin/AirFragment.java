/*
 * Shows a local HTML card page in a CardWebView and answers the page's bridge calls. newInstance
 * stores the page's directory, file name and jump listener, and onActivityCreated then registers
 * this fragment as the web view's callback and loads the page from a file URL. Navigations the web
 * view forwards arrive in callFunction, which matches substrings of the URL, reads data or starts
 * a NetTask, and replies through callData by running JavaScript on the page's mdSmartios.bridge
 * object. onDestroy destroys and nulls the web view and cancels the last NetTask, after which
 * callData does nothing.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AirFragmentHandler;
import unnamed.DataTransmitTask;

public class AirFragment extends Fragment implements CardWebView.CallBackInterface {
    public final static int TIMEOUT = 0;
    public final static int CALL_BACK_FUNCTION = 0x1;
    public final static int CALL_RECEIVE = 0x2;
    public final static int TO_REFRESH = 0x4;
    public final static int TO_GOBACK = 0x5;


    public final static String PATH = "path";
    public final static String FILENAME = "filename";
    private CardWebView webView;
    private List<String> list;
    private String path;
    private String filename;
    /**
     * Static, so every AirFragment shares one listener, and setValue on any instance replaces it
     * for all of them.
     */
    private static MSmartJumpOtherPluginListener pluginListener;
    /**
     * Sent to the page as a return value: initData sets it to 0..99 and each requestDataTransmit
     * to 500..599.
     */
    private int SessionCode;
    /**
     * Holds only the most recently started request, since each requestDataTransmit overwrites it,
     * and onDestroy cancels that one.
     */
    private NetTask netTask = null;
    private String commandId;
    /**
     * Counts getLangCode calls since the last URL containing controlPanel.html, which resets it to
     * 0.
     */
    private int index;
    private DeviceAPI deviceAPI;


    /**
     * This is an instance method, so callers build a throwaway AirFragment to reach it. The values
     * are kept in plain fields by setValue rather than in a fragment arguments Bundle.
     */
    public AirFragment newInstance(String path, String filename, MSmartJumpOtherPluginListener pluginListener) {
        AirFragment airFragment = new AirFragment();
        airFragment.setValue(path, filename, pluginListener);
        return airFragment;
    }


    public void setValue(String PATH, String FILENAME, MSmartJumpOtherPluginListener pluginListener) {
        path = PATH;
        filename = FILENAME;
        this.pluginListener = pluginListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new CardWebView(getActivity());
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        deviceAPI = new DeviceAPI();
        // The callback is set before the page loads so that the page's first navigations already
        // reach callFunction.
        webView.setCallBackInterface(this);
        initData();
        initView(path, filename);
    }

    private void initData() {
        ready = true;
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        SessionCode = new Random().nextInt(100);
    }

    private void initView(String path, String filename) {
        webView.loadUrl("file://" + path + File.separator + filename);
    }

    /**
     * data is pasted unescaped into the JavaScript text, and data1 is used only by 0x22a, as that
     * call's first argument.
     */
    public void callData(int what, String data, String data1) {
        if(webView == null){
            return;
        }
        switch (what) {
            case TO_REFRESH:
                LogUtils.i("AirFragment", "TO_REFRESH");
                webView.loadUrl("javascript:mdSmartios.bridge.updateCard('" + data + "')");
                break;
            case TO_GOBACK://返回上一页或关闭页面
                LogUtils.i("AirFragment","to_goback:"+data);
                // Steps back while the web view has history and otherwise finishes the host
                // activity, which is skipped when getActivity returns null.
                if (webView.canGoBack()) {
                    LogUtils.i("AirFragment", "canGoBack");
                    webView.goBack();
                } else {
                    if(getActivity()!=null)
                        getActivity().finish();
                }
                break;
            case 0x222://返回值给JS
                LogUtils.i("AirFragment", "javascript:mdSmartios.bridge.retObjcValue = " + data);
                // data is assigned unquoted, as a JavaScript expression, so a SessionCode of 523
                // arrives as the number 523.
                webView.loadUrl("javascript:mdSmartios.bridge.retObjcValue = " + data);
                break;
            case 0x227://设置用户信息
                LogUtils.i("AirFragment", "javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + data + "}}')");
                // data is spliced inside the braces of messageBody, so it must be object members
                // such as "a":1, not a whole object.
                webView.loadUrl("javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + data + "}}')");
                break;
            case 0x228://设置用户设备列表
                webView.loadUrl("javascript:mdSmartios.bridge.setUserApplianceList('{\"messageBody\":{" + data + "}}')");
                break;
            case 0x229://设置用户家庭信息
                LogUtils.i("AirFragment", "javascript:mdSmartios.bridge.setUserHomeInfo('{\"messageBody\":{" + data + "}}')");
                webView.loadUrl("javascript:mdSmartios.bridge.setUserHomeInfo('{\"messageBody\":{" + data + "}}')");
                break;
            case 0x22a://获取数据传输转发数据
                LogUtils.i("AirFragment","javascript:mdSmartios.bridge.setDataTransmit("+data1+",'{\"messageBody\":{\"result\":{\"returnData\":"+data.replace("\\n","")+"},\"errorCode\":\"0\"}}')");
                // replace strips the two-character text made of a backslash and n, not real
                // newline characters. data1 goes in unquoted, and errorCode is always "0".
                webView.loadUrl("javascript:mdSmartios.bridge.setDataTransmit("+data1+",'{\"messageBody\":{\"result\":{\"returnData\":"+data.replace("\\n","")+"},\"errorCode\":\"0\"}}')");
                break;
            case 0x22b://设置GPS
                // data becomes the array elements, and getGPSInfo passes an empty string, giving
                // an empty messageBody array.
                webView.loadUrl("javascript:mdSmartios.bridge.setGPSInfo('{\"messageBody\":[" + data + "]}')");
                break;
        }
    }

    @Override
    public void callFunction(String data) {
        // A malformed percent escape throws IllegalArgumentException, and the catch keeps the
        // undecoded string and carries on with it.
        try {
            data = URLDecoder.decode(data);
        }catch (IllegalArgumentException e){
            LogUtils.e("AirFragment","decode callPath failed : " + e.getMessage());
        }
        String callPath = data;
        LogUtils.i("AirFragment","callPath:"+callPath);
        // Branches are tried in order and the first substring match wins, so a URL containing both
        // goBack and getUserInfo only goes back.
        if (callPath.contains("iosbridge://goBack")) {
            callData(TO_GOBACK,callPath,"");
        }else if(callPath.contains("controlPanel.html")){
            index = 0;
        }
        else if(callPath.contains("requestDataTransmit")){
            // arrs[1] is the text after the first occurrence of the token, up to any second one.
            // For ...requestDataTransmit?{"cammandId":"7",...} it is ?{...}, and removing every
            // question mark, including any inside JSON values, leaves the object to parse.
            String[] arrs = callPath.split("requestDataTransmit");
            if (arrs.length > 1) {
                String json = arrs[1];
                LogUtils.i("AirFragment","json:"+json);
                JSONObject root = null;
                // The request needs cammandId, cmdParamers.transmitData and
                // cmdParamers.queryStrings.serviceUrl. If any is missing or the JSON is invalid,
                // the JSONException skips the NetTask, but the SessionCode reply below still runs.
                try {
                    root = new JSONObject(json.replace("?",""));
                    JSONObject param = root.getJSONObject("cmdParamers");
                    commandId = root.getString("cammandId");
                    String serviceUrl = param.getJSONObject("queryStrings").getString("serviceUrl");
                    String transmitData = param.getString("transmitData");
                    LogUtils.i("AirFragment","serviceUrl:"+serviceUrl);
                    LogUtils.i("AirFragment","transmitData:"+transmitData);
                    (netTask = new NetTask(getActivity(), commandId, new DataTransmitTask(AirFragment.this, serviceUrl, transmitData))).go(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new code from 500 to 599 is returned to the page at once, whether or not the
                // request was started.
                SessionCode = 500 + new Random().nextInt(100);
                callData(0x222, SessionCode + "", "");
            }
        }
        else if(callPath.contains("getUserInfo")){//获取用户信息
            callData(0x227, PluginUtil.getUserDB(),"");
        }
        else if(callPath.contains("getUserApplianceList")){//获取用户所有设备
            callData(0x228, PluginUtil.queryAllDevice(),"");
        }
        else if(callPath.contains("getUserHomeInfo")){//获取家庭信息
            callData(0x229, PluginUtil.getHomeDB(),"");
        }
        else if(callPath.contains("getGPSInfo")){//获取GPS
            callData(0x22b, "","");
        }
        else if(callPath.contains("qrCodeScan")){//获取二维码

        }
        else if(callPath.contains("jumpOtherPlugin")){//调转其他插件
            if(pluginListener !=null){
                pluginListener.JumpOtherPlugin(callPath);
            }
        }
        else if(callPath.contains("getCommunicationMethod")){//获取数据传输方式

        }
        else if(callPath.contains("getCurrentFamilyCreaterID")){//获取createId
            callData(0x222, SessionCode+"","");
        }
        else if(callPath.contains("UMengshare")){//调用第三方分享
            if(pluginListener !=null){
                pluginListener.JumpOtherPlugin("UMengshare");
            }
        }
        else if(callPath.contains("showAlert")){//显示弹出对话框
            if(pluginListener !=null){
                pluginListener.JumpOtherPlugin(callPath);
            }
        }
        else if(callPath.contains("showProgress")){//显示加载

        }
        else if(callPath.contains("closeProgress")){//关闭加载

        }
        else if(callPath.contains("getPlugVersion")){//获取版本号

        }
        else if(callPath.contains("startVoice")){//开始录音

        }
        else if(callPath.contains("stopVoice")){//停止录音

        }
        else if(callPath.contains("cancelVoice")){//取消录音

        }
        else if(callPath.contains("getLangCode")){//获取LangCode
            // Each call returns the language code, such as en. On exactly the second call since
            // the last reset, a second assignment with SessionCode follows, and later calls return
            // only the language.
            index++;
            LogUtils.i("AirFragment","index---> "+index);
            callData(0x222, Locale.getDefault().getLanguage(),"");
            if(index==2) {
                callData(0x222, SessionCode + "", "");
            }
        }
        else if(callPath.contains("openWeb")) {//打开网址
            if (pluginListener != null) {
                pluginListener.JumpOtherPlugin(callPath);
            }
        }
    }

    @Override
    public void callPageFinish() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is paused, stopped, emptied and destroyed in that order, and nulling the
        // field makes later callData calls return at once.
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (netTask != null) {
            netTask.cancelNetTask();
        }
    }
    private boolean ready;

    private Handler handler = new AirFragmentHandler(this);

    /**
     * Static accessor, whose result is null until onActivityCreated has created the DeviceAPI.
     */
    public static DeviceAPI getDeviceApi(AirFragment cardFragment) {
        return cardFragment.deviceAPI;
    }


}
