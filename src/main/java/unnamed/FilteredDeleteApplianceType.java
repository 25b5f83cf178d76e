/*
 * Gson TypeToken that supplies the raw BaseResult type used to parse ScanFilterConfigureTask's
 * delete-appliance response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class FilteredDeleteApplianceType extends TypeToken<BaseResult> {
    final ScanFilterConfigureTask task;

    FilteredDeleteApplianceType(ScanFilterConfigureTask scanFilterConfigureTask) {
        this.task = scanFilterConfigureTask;
    }
}
