/*
 * Orders WifiConfiguration objects by ascending priority by subtracting the second priority from
 * the first. For example, priorities 3 and 7 give -4, so the first sorts ahead. The connectivity
 * field is not used.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import com.branoro.msmartsdk.common.configure.WifiConnectivity;

import java.util.Comparator;

public final class WifiPriorityComparator implements Comparator {
    final WifiConnectivity connectivity;

    public WifiPriorityComparator(WifiConnectivity connectivity) {
        super();
        this.connectivity = connectivity;
    }

    @Override
    public final int compare(Object first, Object second) {
        WifiConfiguration firstConfig = (WifiConfiguration) first;
        WifiConfiguration secondConfig = (WifiConfiguration) second;
        return firstConfig.priority - secondConfig.priority;
    }
}
