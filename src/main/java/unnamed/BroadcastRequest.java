/*
 * Runs one round of LAN device discovery for a BroadcastManager. It opens a receive channel on
 * port 7083 and a send channel aimed at port 6445, and both pass replies to the manager. It then
 * sends one discovery packet, waits on the manager's interval and reports the devices in the
 * manager's map. If either channel fails to open, it reports error 4031 and stops scanning.
 * whetherCancelRequest is called between these steps.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.socket.ChannelBroadCast;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;

public final class BroadcastRequest extends InternalRequest {
	/**
	 * Built once, when the request object is created, from the manager's broadcast message.
	 */
	private byte[] packet = Util.parcel(BroadcastManager.createBroadcastMessage(), true);
	final BroadcastManager manager;

	/**
	 * Creating a request resets the round before anything is sent: earlier devices are cleared,
	 * paused is cleared and started is set.
	 */
	public BroadcastRequest(BroadcastManager paramBroadcastManager,
			InternalHandleInterface internalHandleInterface) {
		super(internalHandleInterface);
		manager = paramBroadcastManager;
		BroadcastManager.getDevices(manager).clear();
		BroadcastManager.getPaused(manager).set(false);
		BroadcastManager.getStarted(manager).set(true);
	}

	@Override
	protected void runRequest() throws InterruptedException {
		// Holds the channel's init result. Only 0 means success, so the start value of 1 makes a
		// missing channel count as a failure.
		int i = 1;
		// Channels are created only when absent and are kept on the manager, so later rounds reuse
		// them.
		if (BroadcastManager.getReceiveChannel(manager) == null)
			BroadcastManager
					.setReceiveChannel(manager,
							new ChannelBroadCast(
									7083));
		whetherCancelRequest();
		if (BroadcastManager.getReceiveChannel(manager) != null)
			i = BroadcastManager.getReceiveChannel(manager).init("", 0);
		if (i == 0)
			BroadcastManager.getReceiveChannel(manager).setReceiver(
					manager);
		if (i != 0) {
			LogUtils.e(new StringBuilder("create passive channel failed : ")
					.append(Code.getCodeMessage(4031)).toString());
			Bundle localBundle = new Bundle();
			localBundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4031));
			callOnFailed(localBundle);
			BroadcastManager.callStopScanning(manager);
			return;
		}

		// Reset to 1 so that the send step depends only on the send channel's own init result.
		i = 1;
		whetherCancelRequest();
		if (BroadcastManager.getSendChannel(manager) == null)
			BroadcastManager.setSendChannel(manager,
					new ChannelBroadCast());
		whetherCancelRequest();
		if (BroadcastManager.getSendChannel(manager) != null) {
			i = BroadcastManager.getSendChannel(manager).init(
					System.getProperty("msmartsdk.broadcast.host", "255.255.255.255"), 6445);
			whetherCancelRequest();
			if (i == 0)
				BroadcastManager.getSendChannel(manager).setReceiver(
						manager);
		}
		if (i == 0) {
			whetherCancelRequest();
			if (BroadcastManager.getSendChannel(manager) != null)
				BroadcastManager.getSendChannel(manager).send(packet);
			waitForNextMove(BroadcastManager.getPaused(manager),
					BroadcastManager.getInterval(manager));
			// Set to true after the wait and before the map is copied. BroadcastHandle clears it
			// again on success.
			BroadcastManager.getPaused(manager).set(true);
			// The map's values are copied into an ArrayList, which is Serializable, so they can go
			// into the Bundle that BroadcastHandle reads back as an ArrayList.
			ArrayList<DataDevice> localArrayList = new ArrayList<DataDevice>();
			Iterator<?> localIterator = BroadcastManager.getDevices(manager).values()
					.iterator();
			while (localIterator.hasNext())
				localArrayList.add((DataDevice) localIterator.next());
			Bundle localBundle = new Bundle();
			localBundle.putSerializable(Code.BUNDLE_KEY_DATA, localArrayList);
			callOnSuccess(localBundle);
			return;
		}

		// Reached when the send channel is null or its init returned non-zero.
		LogUtils.e(new StringBuilder("create active channel failed : ")
				.append(Code.getCodeMessage(4031)).toString());
		Bundle localBundle = new Bundle();
		localBundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4031));
		callOnFailed(localBundle);
		BroadcastManager.callStopScanning(manager);
	}
}
