/*
 * Handles the server reply for one appliance's details after a family push. On success it builds a
 * Device from the result and stores it and its family link in the local databases. If the push
 * belongs to the current family, it posts a LAN-online event. It then fills the push's response
 * map with the device's fields and hands it to the transport manager under status 0x17dd. On
 * failure the push response is forwarded unfilled under the same status, so either way the
 * transport manager receives one notification per reply.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.lang.reflect.Type;
import java.util.Map;

public final class ApplianceInfoHandler2 extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult>
{
    /**
     * Id the request was made for; it becomes the stored device id, while the other device fields
     * come from the server result.
     */
    final String applianceId;
    /**
     * Decimal family id kept as a string; it is parsed with Long.parseLong for each store, so a
     * non-numeric value throws NumberFormatException partway through onSuccess.
     */
    final String familyId;
    /**
     * Push that triggered the lookup; its response map supplies the "applianceId" key and is the
     * payload passed on in both callbacks.
     */
    final DataPush push;
    final MSmartFamilyPushManagerImpl manager;

    public ApplianceInfoHandler2(MSmartFamilyPushManagerImpl msmartfamilypushmanagerimpl, Type type, String applianceId, String familyId, DataPush datapush)
    {
        super(type);
        manager = msmartfamilypushmanagerimpl;
        this.applianceId = applianceId;
        this.familyId = familyId;
        push = datapush;
    }

    @Override
    public final void onSuccess(String s, BaseResult<ApplianceInfoGetResult> baseresult)
    {
        LogUtils.i("MSmartPushManagerImpl", "appliance batch info get success");
        // The result is used without a null check, so a reply with no result throws on the next
        // getter call.
        ApplianceInfoGetResult applianceinfogetresult = baseresult.getResult();
        Device device = new Device();
        device.setDevice_sn(applianceinfogetresult.getSn());
        device.setDevice_id(applianceId);
        device.setDevice_name(applianceinfogetresult.getName());
        // The SSID is not taken from the reply but derived by Util from the serial number and
        // device type.
        device.setDevice_ssid(Util.getSSIDFromSN(applianceinfogetresult.getSn(), applianceinfogetresult.getType()));
        device.setDevice_type(applianceinfogetresult.getType());
        device.setDevice_protocol_version(Byte.parseByte("0"));
        device.setDevice_sub_type(applianceinfogetresult.getModelNumber());
        device.setIs_wan_online(applianceinfogetresult.isOnline());
        device.setDevice_description(applianceinfogetresult.getDes());
        // Stores the device under the parsed family id, with the activation flag passed separately
        // from the Device object.
        MSmartFamilyPushManagerImpl.deviceDB().insertDevice(Long.parseLong(familyId), device, applianceinfogetresult.isActivated());
        FamilyDevice familydevice = new FamilyDevice();
        familydevice.setIs_activated(applianceinfogetresult.isActivated());
        familydevice.setFamily_id(Long.parseLong(familyId));
        familydevice.setDevice_sn(applianceinfogetresult.getSn());
        MSmartFamilyPushManagerImpl.familyDeviceDB().insertFamilyDevice(familydevice);
        // Compares strings, so a current family id of 12 matches familyId "12" and the event is
        // only posted for the active family.
        if (familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyPushManagerImpl.currentFamilyId())))
        {
            // Looks the device up by the push's own "applianceId" entry rather than the
            // applianceId field; no event is posted when nothing matches.
            DataDevice datadevice = MSmartFamilyPushManagerImpl.deviceDB().queryDeviceByDeviceId((String)push.getResponse().get("applianceId"));
            if (datadevice != null)
            {
                EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(datadevice));
            }
        }
        // Map obtained from push.getResponse(); the entries added below are the device fields the
        // transport manager receives.
        Map map = push.getResponse();
        device.setDevice_protocol_version(Byte.parseByte("0"));
        device.setDevice_description(applianceinfogetresult.getDes());
        MSmartFamilyPushManagerImpl.deviceDB().insertDevice(Long.parseLong(familyId), device, applianceinfogetresult.isActivated());
        map.put("SN", device.getDevice_sn());
        map.put("deviceName", device.getDevice_name());
        map.put("deviceType", Util.convertDeviceTypeToString(device.getDevice_type()));
        map.put("deviceSubType", device.getDevice_sub_type());
        map.put("deviceSSID", device.getDevice_ssid());
        // Reported online if either the LAN or the WAN flag is set; only the WAN flag was set
        // above, from the reply.
        map.put("isOnline", Boolean.valueOf(device.getIs_lan_online() || device.getIs_wan_online()));
        // Always true on this path, since the device was just inserted for the family.
        map.put("isAdded", Boolean.valueOf(true));
        map.put("isActivated", Boolean.valueOf(applianceinfogetresult.isActivated()));
        map.put("deviceDes", device.getDevice_description());
        ((MSmartTransportManagerProxy)MSmartSDK.getInstance().getTransportManager()).notifyStatus(0x17dd, map);
    }

    @Override
    public final void onFailure(MSmartError msmarterror)
    {
        // The failure is logged, then the push response is forwarded without the device fields, so
        // the 0x17dd status goes out even when details are missing.
        LogUtils.e("MSmartPushManagerImpl", (new StringBuilder("activate failed :Code  =")).append(msmarterror.getErrorCode()).append("   msg = ").append(msmarterror.getErrorMsg()).toString());
        ((MSmartTransportManagerProxy)MSmartSDK.getInstance().getTransportManager()).notifyStatus(0x17dd, push.getResponse());
    }
}
