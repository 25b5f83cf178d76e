/*
 * Turns a device scan result into maps for an MSmartListListener. onComplete expects a Bundle
 * holding an ArrayList of DataDevice under "resultList". For each scanned device already in the
 * current family, it copies that device's activation state, LAN and WAN online state and name.
 * Each scanned device is then converted with a flag saying whether it was found, and errors go to
 * the listener as code and message.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ScanDevicesCallback implements RequestCallback{
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartListListener listener;
	
	public ScanDevicesCallback(MSmartFamilyDeviceManagerImpl manager, MSmartListListener listener){
		this.manager=manager;
		this.listener=listener;
	}
	@Override
	public void onError(MSmartError error) {
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
	
	@Override
	public void onComplete(Object result) {
		Bundle bundle=(Bundle) result;
		LogUtils.i("FamilyDeviceManagerImpl", "scan success : "+bundle.toString());
		
		// The scanned devices are read back from the Bundle as a serialized ArrayList<DataDevice>
		// stored under this key.
		ArrayList<DataDevice> devices = (ArrayList<DataDevice>) bundle
				.getSerializable("resultList");
		List<Map<String,Object>> results=new ArrayList<Map<String,Object>>();
		
		// merge the known state of family devices into the scanned devices
		List<DataDevice> familyDevices=MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentFamily();
		for(DataDevice device : devices){
			LogUtils.i("FamilyDeviceManagerImpl", "get device : "+device.toString());
			boolean exist=false;
			for(DataDevice dev : familyDevices){
				// Devices are matched by serial number: a scanned device whose SN equals a family
				// device's takes that device's name and states, and it is reported with exist set
				// to true.
				if(dev.getSN().equals(device.getSN())){
					exist=true;
					device.setActivateStatus(dev.isActivated());
					device.setLanOnlineStatus(dev.isLanOnline());
					device.setWanOnlineStatus(dev.isWanOnline());
					device.setName(dev.getName());
					break;
				}
			}
			results.add(Util.convertScanDeviceInWifiResultToMap(device, exist));
		}
		
		listener.onComplete(results);
	}

	
}
