package com.branoro.msmartsdk.stubs;

import static com.branoro.msmartsdk.stubs.StubCloud.obj;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.stubs.CloudState.User;
import com.branoro.msmartsdk.stubs.StubCloud.Fail;
import com.branoro.msmartsdk.stubs.StubCloud.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in cloud's plugin command app2base/data/transmit: a plugin page's data for the
 * product's own service ("base"). The data arrives AES-encrypted with the asking user's data key;
 * the stand-in base answers with what it read: the product type, the page's other parameters
 * (its query strings) and the decrypted data. Part of the stand-in in {@link StubCloud}.
 */
final class PluginEndpoints {

    /** The parameters every signed request carries, which are not the page's own. */
    private static final List<String> BASE_PARAMS = Arrays.asList(
            "appId", "format", "stamp", "src", "sessionId", "sign", "proType", "data");

    private final Gson gson = new Gson();

    private PluginEndpoints() {
    }

    static void register(StubCloud cloud) {
        PluginEndpoints p = new PluginEndpoints();
        cloud.on(Urls.command_app_to_base, p::dataTransmit);
    }

    /** {returnData}: a JSON text the page reads, computed from the request. */
    private Object dataTransmit(Request r) {
        User user = r.session();
        String proType = r.need("proType");
        String data = UserEndpoints.decodeAES(r.need("data"), user.dataKey);
        if (data == null) {
            throw new Fail(StubCloud.MISSING_PARAM, "data not encrypted with the user's key");
        }
        Map<String, String> query = new TreeMap<>(r.params);
        query.keySet().removeAll(BASE_PARAMS);
        Object received;
        try {
            received = new JsonParser().parse(data);
        } catch (JsonSyntaxException e) {
            received = data;
        }
        return obj("returnData", gson.toJson(obj("proType", proType, "query", query, "received", received)));
    }
}
