/*
 * Builds a lookup from ConfigureDeviceStep ordinals to case numbers 1 to 5, one per step, for
 * switching over configuration steps.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

/**
 * Maps ConfigureDeviceStep ordinals to switch case indexes.
 */
public final class ConfigureDeviceStepOrdinalMap {
    /**
     * Sized to the enum's constant count. Any slot not assigned below stays 0. For example,
     * map[GET_BASE_INFORMATION.ordinal()] is 1 and map[SWIFT_AP_TO_STA.ordinal()] is 5.
     */
    public static final int[] map = new int[ConfigureDeviceStep.values().length];

    static {
        // Each assignment has its own NoSuchFieldError catch. A constant missing at run time
        // leaves its slot at 0 without stopping the other assignments.
        try {
            map[ConfigureDeviceStep.GET_BASE_INFORMATION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ConfigureDeviceStep.WRITE_DEVICE_ID.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ConfigureDeviceStep.GET_AO_INFORMATION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ConfigureDeviceStep.WRITE_WIFI_CONFIGURE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ConfigureDeviceStep.SWIFT_AP_TO_STA.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
