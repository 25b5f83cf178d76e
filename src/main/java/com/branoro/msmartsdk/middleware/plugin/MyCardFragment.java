package com.branoro.msmartsdk.middleware.plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.FileUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommandTimeoutHandler;
import unnamed.CardTransportListener;
import unnamed.CardCommand;
import unnamed.TransmitResultTypeToken;
import unnamed.TransmitResultHandler;

/**
 * Implements CardWebView.CallBackInterface so that, once onActivityCreated calls
 * setCallBackInterface(this), page requests arrive in callFunction and page completion arrives in
 * callPageFinish.
 */
public class MyCardFragment extends Fragment implements CardWebView.CallBackInterface {
    /**
     * Type codes for callData's switch; each code chooses which page bridge function the generated
     * script calls.
     */
    public static final int CALL_BACK_FUNCTION = 1;
    public static final int CALL_RECEIVE = 2;
    public static final int CALL_OBJVALUE = 3;
    public static final int TO_CONTROLPANEL = 4;
    public static final int TO_GOBACK = 5;
    public static final int TO_TIMEOUT = 6;
    public static final int TO_OTHERPLUGIN = 7;
    public static final int TO_SENDDATE = 8;
    public static final int TO_REFRESH = 9;
    public static final int TO_DEVICESN = 10;
    public static final int TO_DEVICETY = 11;
    public static final int TO_CONFIGINFO = 12;
    public static final int TO_CARDTITLE = 13;
    public static final int TO_APPLICATIONID = 14;
    public static final int TO_USER_APPLIANCE_LIST = 15;
    public static final int TO_RECIEVE_APNS = 16;
    public static final int TO_XIAOMI_WRISTBAND_SCAN = 99;
    public static final int TO_XIAOMI_WRISTBAND_LOGIN = 98;

    /**
     * Delay in milliseconds before the timeout message for a startCmdProcess command is delivered
     * to timeoutHandler.
     */
    public static final int TIMEOUT = 10000;
    public static final int TYPE_CARD = 1;

    public static final String DEVICE_ID = "device_id";

    private CardWebView webView;
    private ProgressDialog progressDialog;
    /**
     * Ids of commands sent to the device, stored as strings, so checkCommandIds converts its int
     * argument before the lookup. The list is emptied on every loadPage and in onDestroyView.
     */
    private List<String> commandIds;
    /**
     * Set by newInstance to the new fragment itself; this is the object onCreateView registers
     * with TransportUtil.
     */
    private MyCardFragment ownerFragment;
    private Context context;
    private int backgroundColor;
    /**
     * Seeded in loadPage with a value from 500 to 599, then replaced by the page's "cammandId" on
     * each startCmdProcess request.
     */
    private int currentCommandId;
    private DataDevice device;
    private String pageName;
    private String basePath;
    private String deviceId;
    private String productId;
    /**
     * Holds the "cammandId" string of the latest requestDataTransmit call.
     */
    private String transmitCommandId;
    private TransportUtil transportUtil;
    private MSmartTransportManager transportManager;
    private MSmartTransportDataListener dataListener;
    private CardFragmentEventCallback eventCallback;
    private DeviceAPI deviceApi;
    private String curDeviceId = "";

    private MSmartJumpOtherPluginListener pluginListener;

    /**
     * Receives the delayed message queued in callFunction, whose Bundle carries the command id
     * under "id".
     */
    private Handler timeoutHandler = new CommandTimeoutHandler(this);
    private boolean pageLoading;
    private boolean isCard;

    /**
     * Builds a separate fragment, fills it through setValue with itself as owner, and registers it
     * with TransportUtil under deviceId. The fragment this is called on is left unchanged.
     */
    public MyCardFragment newInstance(String deviceId, String basePath, String pageName, int backgroundColor,
                                      boolean isCard, String productId, MSmartJumpOtherPluginListener pluginListener) {
        MyCardFragment fragment = new MyCardFragment();
        fragment.setValue(fragment, deviceId, basePath, pageName, backgroundColor, isCard, productId, pluginListener);
        TransportUtil.insertMap(deviceId, fragment, isCard);
        return fragment;
    }

    /**
     * Must run before the view is created, since onCreateView, onActivityCreated and loadPage read
     * deviceId, isCard, basePath, pageName and backgroundColor.
     */
    public void setValue(MyCardFragment ownerFragment, String deviceId, String basePath, String pageName, int backgroundColor,
                         boolean isCard, String productId, MSmartJumpOtherPluginListener pluginListener) {
        this.ownerFragment = ownerFragment;
        this.deviceId = deviceId;
        this.basePath = basePath;
        this.pageName = pageName;
        this.backgroundColor = backgroundColor;
        this.isCard = isCard;
        this.productId = productId;
        this.pluginListener = pluginListener;
    }

    public void setEventCallback(CardFragmentEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new web view is built each time the view is created; onDestroyView destroys it and
        // sets the field to null.
        webView = new CardWebView(getActivity());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Registering again here puts the fragment back under deviceId after a previous
        // onDestroyView removed it.
        TransportUtil.insertMap(deviceId, ownerFragment, isCard);
        // The optional callback gets the web view before it is returned, so it has to be set with
        // setEventCallback before the view is created.
        if (eventCallback != null) {
            eventCallback.onViewCreated(webView);
        }
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        LogUtils.i("MyCardFragment", "onActivityCreated!!!");
        // The device record is read from the database only once. While device is null,
        // getDeviceSn, getDeviceName and getSubType return empty strings.
        if (null == device) {
            deviceApi = new DeviceAPI();
            device = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceId(this.deviceId);
        }
        // Installed before loadPage so that requests the page makes while it loads already reach
        // callFunction.
        webView.setCallBackInterface(this);

        // A color of -1 keeps the web view's default background.
        if (backgroundColor != -1) {
            webView.setBackgroundColor(backgroundColor);
        }


        loadPage(this.basePath, this.pageName);

        // The transport is set up after the page starts loading. Until transportManager is set,
        // switchTransparent drops outgoing commands.
        transportUtil = new TransportUtil();
        transportManager = MSmartSDK.getInstance().getTransportManager();
        initTransportManager(getActivity(), pluginListener);
    }

    private void loadPage(String basePath, String pageName) {
        pageLoading = true;

        /* Clear history commend ids */
        if (commandIds != null) {
            commandIds.clear();
        } else {
            commandIds = new ArrayList<String>();
        }

        /* Generate new initial command id */
        currentCommandId = new Random().nextInt(100) + 500;


        LogUtils.i("MyCardFragment", "file://" + basePath + File.separator + pageName);
        webView.loadUrl("file://" + basePath + File.separator + pageName);
    }

    /**
     * Returns the serial number as a single-quoted JavaScript literal that can be spliced straight
     * into a script. For example, SN A'1 becomes 'A\'1'. A null SN becomes the text null through
     * String.valueOf.
     */
    public String getDeviceSn() {
        String sn = "";
        if (null != device) {
            sn = "\'" + escapeJsString(String.valueOf(device.getSN())) + "\'";
        }
        return sn;
    }

    /*
     * get device name
     */
    public String getDeviceName() {
        String name = "";
        if (null != device) {
            name = JSONObject.quote(String.valueOf(device.getName()));
        }
        return name;
    }

    /**
     * Escapes characters that would end or break a single-quoted JavaScript literal inside a
     * javascript: URL. Backslash, single quote, CR and LF are escaped, and U+2028 and U+2029 too,
     * since JavaScript treats them as line terminators. % becomes \x25 so the URL layer does not
     * read it as a percent escape. Double quotes are left as they are. For example, a'b% becomes
     * a\'b\x25. A null input returns null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * String concatenation turns the subtype value into text. The result is passed unquoted into
     * setcurrentApplianceSubtype.
     */
    public String getSubType() {
        String subType = "";
        if (null != device) {
            subType = device.getSubType() + "";
        }
        return subType;
    }

    /**
     * Only replaces the field. Later sends, bridge replies and the removeMap call in onDestroyView
     * use the new id.
     */
    public void updateDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getmCurDviceId() {
        return curDeviceId;
    }

    public void setmCurDviceId(String mCurDviceId) {
        this.curDeviceId = mCurDviceId;
    }

    /**
     * Passes the string straight to loadUrl, so callers supply the whole "javascript:..." URL.
     */
    public void postJSToWebview(String strMessageJS) {
        webView.loadUrl(strMessageJS);
    }

    public void onRefresh() {
        callData(TO_REFRESH, "refresh", 0);
    }

    /**
     * Forwards the text that follows the marker. For example, "MiScan{x}" splits into "" and
     * "{x}", and "{x}" is sent. Text that ends with the marker splits into a single piece, so
     * nothing is sent. When the marker appears twice, only the piece after the first marker is
     * used.
     */
    public void onSendDataPluginVie(String sn, String text) {
        if (text.contains("MiScan")) {
            String[] strList = text.split("MiScan");
            if (strList.length > 1)
                callData(TO_XIAOMI_WRISTBAND_SCAN, strList[1], 0);
        } else if (text.contains("MiLogin")) {
            String[] strList = text.split("MiLogin");
            if (strList.length > 1)
                callData(TO_XIAOMI_WRISTBAND_LOGIN, strList[1], 0);
        }
    }

    /**
     * Builds the script for one type code and loads it into the page. Does nothing once the web
     * view has been destroyed. params wraps callData as '{"messageBody":[...]}', so callData must
     * already be JSON array content with no unescaped single quote. For example,
     * CALL_BACK_FUNCTION with "1,2" and id 7 gives callbackFunction(7,'{"messageBody":[1,2]}').
     */
    public void callData(int typeName, String callData, int mCommandId) {
        if (webView == null) {
            return;
        }
        String params = "'{\"messageBody\":[" + callData + "]}'";
        switch (typeName) {
            case CALL_BACK_FUNCTION:
                LogUtils.i("MyCardFragment", "call_back_functionmCommandId:" + "javascript:mdSmartios.bridge.callbackFunction(" + mCommandId + "," + params + ")");
                // An id of 1 is sent as 0; every other id is passed unchanged.
                if (mCommandId == 1) {
                    mCommandId = 0;
                }
                webView.loadUrl("javascript:mdSmartios.bridge.callbackFunction(" + mCommandId + "," + params + ")");
                break;
            case CALL_RECEIVE:
                LogUtils.i("MyCardFragment", "call_receive:" + callData);
                webView.loadUrl("javascript:mdSmartios.bridge.recieveMessage(" + params + ")");
                break;

            // Sets the page's retObjcValue to the numeric id and ignores callData. callFunction
            // calls this right after sending a command.
            case CALL_OBJVALUE:
                LogUtils.i("MyCardFragment", "CALL_OBJVALUE(),mCommandId:" + "javascript:mdSmartios.bridge.retObjcValue = " + mCommandId);
                webView.loadUrl("javascript:mdSmartios.bridge.retObjcValue = " + mCommandId);
                break;
            case TO_CONTROLPANEL:
                LogUtils.i("MyCardFragment", "to_controlpanel:" + callData);
                // Loads the page named under the "controlPanel:" key of the properties file.
                // Because loadPage clears commandIds, checkCommandIds then reports the earlier ids
                // as absent.
                loadPage(basePath, FileUtil.ReadPropertiesFile(basePath, "controlPanel:"));
                break;

            case TO_GOBACK:
                LogUtils.i("MyCardFragment", "to_goback:" + callData);
                this.getActivity().finish();
                TransportUtil.refreshFragment(deviceId);
                break;

            case TO_TIMEOUT:
                // Same callback as CALL_BACK_FUNCTION, but adds errCode 1 and errMessage TimeOut,
                // and does not remap an id of 1.
                LogUtils.i("MyCardFragment", "to_timeout:" + "javascript:mdSmartios.bridge.callbackFunction(" + mCommandId + "," + "'{\"messageBody\":[" + callData + "]" + ",\"errCode\":1,\"errMessage\":\"TimeOut\"}')");
                webView.loadUrl("javascript:mdSmartios.bridge.callbackFunction(" + mCommandId + "," + "'{\"messageBody\":[" + callData + "]" + ",\"errCode\":1,\"errMessage\":\"TimeOut\"}')");
                break;

            case TO_OTHERPLUGIN:

                break;

            case TO_REFRESH:
                LogUtils.i("MyCardFragment", "TO_REFRESH");
                webView.reload();
                break;

            case TO_DEVICESN:
                LogUtils.i("MyCardFragment", "javascript:mdSmartios.bridge.setSnValue(" + callData + ")");
                webView.loadUrl("javascript:mdSmartios.bridge.setSnValue(" + callData + ")");
                break;

            case TO_DEVICETY:
                LogUtils.i("MyCardFragment", "javascript:mdSmartios.bridge.setcurrentApplianceSubtype(" + callData + ")");
                webView.loadUrl("javascript:mdSmartios.bridge.setcurrentApplianceSubtype(" + callData + ")");
                break;

            // callData is placed inside single quotes here, so callers must escape it first, as
            // callFunction does for the config text.
            case TO_CONFIGINFO:
                LogUtils.i("MyCardFragment", "TO_CONFIGINFO" + " javascript:mdSmartios.bridge.setConfigInfo(" + mCommandId + ",'" + callData + "')");
                webView.loadUrl("javascript:mdSmartios.bridge.setConfigInfo(" + mCommandId + ",'" + callData + "')");
                break;
            case TO_CARDTITLE:
                // callData becomes the bare messageBody value, so it has to be a complete JSON
                // value, such as the quoted name.
                LogUtils.i("MyCardFragment", "TO_CARDTITLE" + " javascript:mdSmartios.bridge.setCardTitle('{\"messageBody\":" + callData + "}')");
                webView.loadUrl("javascript:mdSmartios.bridge.setCardTitle('{\"messageBody\":" + callData + "}')");
                break;

            case TO_APPLICATIONID:
                LogUtils.i("MyCardFragment", "TO_APPLICATIONID" + " javascript:mdSmartios.bridge.setApplicationIdValue('" + callData + "')");
                webView.loadUrl("javascript:mdSmartios.bridge.setApplicationIdValue('" + callData + "')");
                break;
            // These cases wrap callData in braces, so callData must be JSON members without their
            // outer braces.
            case 552:
                LogUtils.i("MyCardFragment", "javascript:mdSmartios.bridge.setUserApplianceList('{\"messageBody\":{" + callData + "}}')");
                webView.loadUrl("javascript:mdSmartios.bridge.setUserApplianceList('{\"messageBody\":{" + callData + "}}')");
                break;
            case TO_RECIEVE_APNS:
                LogUtils.i("MyCardFragment", "javascript:mdSmartios.bridge.recieveAPNS(" + callData + ")");
                webView.loadUrl("javascript:mdSmartios.bridge.recieveAPNS(" + callData + ")");
                break;
            case 551:
                LogUtils.i("MyCardFragment", "javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + callData + "}}')");
                webView.loadUrl("javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + callData + "}}')");
                break;

            case TO_XIAOMI_WRISTBAND_SCAN:
                LogUtils.i("MyCardFragment", "TO_XIAOMI_WRISTBAND_SCAN" + " javascript:mdSmartios.bridge.setMiScanBack(" + callData + ")");
                LogUtils.i("MyCardFragment", "TO_XIAOMI_WRISTBAND_SCAN" + " WebView" + webView.hashCode());
                webView.loadUrl("javascript:mdSmartios.bridge.setMiScanBack(" + callData + ")");
                break;
            case TO_XIAOMI_WRISTBAND_LOGIN:
                LogUtils.i("MyCardFragment", "TO_XIAOMI_WRISTBAND_LOGIN" + " javascript:mdSmartios.bridge.setMiLoginBack(" + callData + ")");
                LogUtils.i("MyCardFragment", "TO_XIAOMI_WRISTBAND_LOGIN" + " WebView" + webView.hashCode());
                webView.loadUrl("javascript:mdSmartios.bridge.setMiLoginBack(" + callData + ")");
                break;
            // Removes every literal backslash-n two-character sequence, escapes the result and
            // embeds it as the raw returnData value with errorCode "0". For example, {"a":"x\ny"}
            // containing a literal backslash-n becomes {"a":"xy"}.
            case 554:
                String data = escapeJsString(callData.replace("\\n", ""));
                LogUtils.i("MyCardFragment", "javascript:mdSmartios.bridge.setDataTransmit(" + mCommandId + ",'" + "{\"messageBody\":{\"result\":{\"returnData\":" + data + "},\"errorCode\":\"0\"}}" + "')");
                webView.loadUrl("javascript:mdSmartios.bridge.setDataTransmit(" + mCommandId + ",'" + "{\"messageBody\":{\"result\":{\"returnData\":" + data + "},\"errorCode\":\"0\"}}" + "')");
                break;
        }
    }

    /**
     * Synchronized, so page requests are handled one at a time. Branches are tested with contains
     * in a fixed order and the first match wins. For example, a jumpOtherPlugin path that also
     * contains "openWeb" goes to the jumpOtherPlugin branch.
     */
    @Override
    public synchronized void callFunction(String callPath) {
        try {
            // The one-argument decode uses the platform default charset and turns '+' into a
            // space. If decoding fails, the error is logged and the raw path is used.
            callPath = URLDecoder.decode(callPath);
        } catch (IllegalArgumentException ex) {
            LogUtils.e("MyCardFragment", "decode callPath failed : " + ex.getMessage());
        }
        LogUtils.i("MyCardFragment", "callPath:" + callPath);

        if (callPath.contains("iosbridge://startCmdProcess")) {
            String[] strList = callPath.split("iosbridge://startCmdProcess");
            if (strList.length > 1) {
                String params = strList[1];
                JSONObject json = null;
                try {
                    json = new JSONObject(params.replace("?", ""));
                    currentCommandId = json.getInt("cammandId");

                    // Start error catch handle
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", currentCommandId);
                    commandIds.add(String.valueOf(currentCommandId));
                    message.setData(bundle);
                    timeoutHandler.sendMessageDelayed(message, TIMEOUT);

                    byte[] bs = Util.decStringToBytes(callPath.substring(callPath.indexOf("[") + 1, callPath.indexOf("]")));

                    switchTransparent(deviceId, (short) currentCommandId, bs);
                    callData(CALL_OBJVALUE, "", currentCommandId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (callPath.contains("iosbridge://showControlPanelPage")) {
            if (pluginListener != null)
                pluginListener.JumpOtherPlugin(callPath);
        } else if (callPath.contains("iosbridge://goBack")) {
            callData(TO_GOBACK, callPath, 0);
        } else if (callPath.contains("iosbridge://jumpOtherPlugin")) {
            // For this marker, the path is rebuilt so that it carries only the device SN, in the
            // single-quoted form that getDeviceSn returns.
            if (callPath.contains("showYB200Video")) {
                callPath = "iosbridge://showYB200Video?{\"sn\":" + getDeviceSn() + "}";
            }

            LogUtils.i("MyCardFragment", "jumpOtherPlugin = " + callPath);
            if (pluginListener != null)
                pluginListener.JumpOtherPlugin(callPath);
        } else if (callPath.contains("getCurrentDevSN")) {
            callData(TO_DEVICESN, getDeviceSn(), 0);
        } else if (callPath.contains("getCurrentApplianceID")) {
            LogUtils.i("MyCardFragment", "----------getCurrentApplianceID = " + deviceId);
            // Escaped because TO_APPLICATIONID places the id inside single quotes.
            callData(TO_APPLICATIONID, escapeJsString(deviceId), 0);
        } else if (callPath.contains("UMengshare")) {
            if (pluginListener != null)
                pluginListener.JumpOtherPlugin("UMengshare");
        } else if (callPath.contains("getCurrentApplianceSubtype")) {
            callData(TO_DEVICETY, getSubType(), 0);
        } else if (callPath.contains("getCardTitle")) {
            // The name is JSON-quoted first and then escaped, so a name like Hall reaches the page
            // as setCardTitle('{"messageBody":"Hall"}').
            callData(TO_CARDTITLE, escapeJsString(getDeviceName()), 0);
        } else if (callPath.contains("getUserInfo")) {
            LogUtils.i("MyCardFragment", "========GetUserInfo");
            callData(551, escapeJsString(PluginUtil.getUserDB()), 0);
        } else if (callPath.contains("getUserApplianceList")) {
            LogUtils.i("MyCardFragment", "----------getUserApplianceList = " + PluginUtil.queryAllDeviceNew());
            callData(552, escapeJsString(PluginUtil.queryAllDeviceNew()), 0);
        } else if (callPath.contains("showAlert")) {
            if (pluginListener != null)
                pluginListener.JumpOtherPlugin(callPath);
        } else if (callPath.contains("getConfigInfo")) {
            String[] strList = callPath.split("getConfigInfo");
            if (strList.length > 1) {
                String params = strList[1];
                JSONObject json = null;
                try {
                    json = new JSONObject(params.replace("?", ""));
                    String str = json.getString("fileName");
                    int mCommandId = json.getInt("cammandId");
                    String[] strs = str.split("/config/");
                    if (strs.length > 1) {
                        str = basePath + "/config/" + strs[1] + ".txt";
                        LogUtils.i("MyCardFragment", "str " + str);
                        callData(TO_CONFIGINFO, escapeJsString(FileUtil.ReadPropertiesFile(str)), mCommandId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (callPath.contains("requestDataTransmit")) {
            String[] strList = callPath.split("requestDataTransmit");
            if (strList.length > 1) {
                String params = strList[1];
                LogUtils.i("MyCardFragment", "JSON----》" + params);

                try {
                    JSONObject cammandJson = new JSONObject(params.replace("?", ""));
                    JSONObject cmdParamers = cammandJson.getJSONObject("cmdParamers");
                    transmitCommandId = cammandJson.getString("cammandId");

                    String queryString = "";
                    JSONObject queryStrings = null;
                    if (cmdParamers.has("queryStrings")) {
                        queryStrings = cmdParamers.getJSONObject("queryStrings");
                        queryString = Util.jsonObjectToAppendString(queryStrings);
                    }

                    JSONObject transmitData = cmdParamers.getJSONObject("transmitData");

                    String data;
                    if (transmitData.has("data")) {
                        data = Util.appendStringToJsonObject(transmitData.optString("data")).toString();
                    } else {
                        data = transmitData.toString();
                    }

                    CardCommand command = new CardCommand(this, Integer.valueOf(transmitCommandId));
                    AsyncClient.post(Urls.command_app_to_base + "?" + queryString, new DeviceRequest().appToBaseDataTransmit(command.fragment.productId, null == queryStrings ? "" : queryStrings.toString(), data), new TransmitResultHandler(command, new TransmitResultTypeToken(command).getType()));
                } catch (JSONException ex) {
                    LogUtils.e("MyCardFragment", "handle RequestDataTransmit failed :" + ex.getMessage());
                }
            }
        } else if (callPath.contains("openWeb")) {
            LogUtils.e("MyCardFragment", "callPathcallPath :" + callPath);
            if (pluginListener != null)
                pluginListener.JumpOtherPlugin(callPath);
        } else if (callPath.contains("showProgress")) {
            showProgress();
        } else if (callPath.contains("closeProgress")) {
            closeProgress();
        } else if (callPath.contains("MiScan")) {
            if (pluginListener != null) {
                LogUtils.i("MyCardFragment", "TO_XIAOMI_WRISTBAND" + " WebView" + webView.hashCode());
                pluginListener.JumpOtherPlugin("MiScan" + deviceId);
            }
        } else if (callPath.contains("MiLogin")) {
            if (pluginListener != null) {
                LogUtils.i("MyCardFragment", "TO_XIAOMI_WRISTBAND" + " WebView" + webView.hashCode());
                pluginListener.JumpOtherPlugin("MiLogin" + deviceId);
            }
        }
    }

    @Override
    public void callPageFinish() {
        if (pluginListener != null)
            pluginListener.JumpOtherPlugin("pagefinish?" + deviceId);
    }

    /**
     * Dismisses any earlier dialog first so that only one is kept in the field. Nothing is shown
     * while the fragment is detached, and the user can cancel the dialog.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (getActivity() != null) {
            progressDialog = ProgressDialog.show(
                    getActivity(), null, null);
            progressDialog.setCancelable(true);
        }
    }

    public void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Removes the first entry equal to the string id. callFunction adds ids without checking for
     * duplicates, so a repeated id can remain in the list.
     */
    public void removeCommandIds(String commandId) {
        if (commandIds == null || commandIds.size() == 0) {
            return;
        }
        commandIds.remove(commandId);
    }

    /**
     * Returns false when the list is null or empty; otherwise it looks up the id's decimal string.
     */
    public boolean checkCommandIds(int cammandid) {
        if (commandIds == null || commandIds.size() == 0)
            return false;
        return commandIds.contains(String.valueOf(cammandid));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TransportUtil.removeMap(deviceId, isCard);
        closeProgress();
        if (transportManager != null) {
            transportManager.unregisterDataResponseListener(dataListener);
        }
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (commandIds != null) {
            commandIds.clear();
        }
    }


    /**
     * Commands are dropped without notice when the SDK has no transport manager.
     */
    public void switchTransparent(String deviceID, short command, byte[] data) {
        LogUtils.i("MyCardFragment", "switchTransparent(),deviceId------------------------:" + deviceID + " commandId " + command);
        if (transportManager != null)
            transportManager.sendDataMessage(deviceID, command, data, false);
    }

    /**
     * Keeps the registered listener in dataListener so that onDestroyView unregisters the same
     * object. If the SDK returns no manager, nothing is registered.
     */
    public void initTransportManager(Context context, MSmartJumpOtherPluginListener pluginListener) {
        transportManager = MSmartSDK.getInstance().getTransportManager();
        if (transportManager == null) {
            return;
        }
        dataListener = new CardTransportListener(this, pluginListener);
        transportManager.registerDataResponseListener(dataListener);
    }

    /**
     * Static accessors let helper classes read private state. getCommandIds returns the live list
     * that this fragment modifies.
     */
    public static List getCommandIds(MyCardFragment fragment) {
        return fragment.commandIds;
    }

    public static String getDeviceId(MyCardFragment fragment) {
        return fragment.deviceId;
    }

    public static MyCardFragment getOwnerFragment(MyCardFragment fragment) {
        return fragment.ownerFragment;
    }
}
