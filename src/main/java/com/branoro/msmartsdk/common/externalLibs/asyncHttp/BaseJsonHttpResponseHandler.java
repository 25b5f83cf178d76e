package com.branoro.msmartsdk.common.externalLibs.asyncHttp;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.google.gson.Gson;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * Used to intercept and handle the responses from requests, parsing the
 * response body into a {@link BaseResult} of the given type.
 */
public abstract class BaseJsonHttpResponseHandler<JSON_TYPE> extends TextHttpResponseHandler {
    private static final String LOG_TAG = "BaseJsonHttpResponseHandler";

    private Type mType;

    /**
     * Responses are decoded as UTF-8, and type tells Gson which BaseResult shape to build.
     */
    public BaseJsonHttpResponseHandler(Type type) {
        super("UTF-8");
        this.mType = type;
    }

    /**
     * Fired when a request returns successfully and the parsed result reports success.
     *
     * @param responseBody the body of the HTTP response from the server
     * @param response     the parsed result
     */
    public abstract void onSuccess(String responseBody, BaseResult<JSON_TYPE> response);

    /**
     * Fired when a request fails, the response cannot be parsed, or the
     * parsed result reports an error.
     *
     * @param error      the existing error object
     */
    public abstract void onFailure(MSmartError error);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, final String responseString) {
        // A 204 response has no body to parse. It reports success at once with a null body and
        // null result, on the calling thread, without postRunnable.
        if (statusCode != HttpStatus.SC_NO_CONTENT) {

            // Parsing runs inside this runnable, and each outcome is handed back through
            // postRunnable.
            Runnable parser = new Runnable() {
                private BaseResult jsonResponse = null;

                @Override
                public void run() {
                    try {
                        jsonResponse = parseResponse(responseString);
                    } catch (final Throwable t) {
                        // A parse exception becomes error 1009 carrying the exception message. The
                        // return below keeps the success path from also running.
                        LogUtils.d(LOG_TAG, "parseResponse thrown an problem : " + t.getMessage());
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                onFailure(new MSmartError(1009, t.getMessage()));
                            }
                        });
                        return;
                    }
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // A result that reports failure has its server error code mapped
                            // through Code.getSDKCode before reaching onFailure.
                            if (jsonResponse == null) {
                                onFailure(new MSmartError(1009, "empty response body"));
                            } else if (jsonResponse.isSucceed()) {
                                onSuccess(responseString, jsonResponse);
                            } else {
                                onFailure(new MSmartError(Code.getSDKCode(jsonResponse.getErrorCode()).intValue()));
                            }
                        }
                    });
                }
            };
            // A new thread is started only when neither synchronous mode nor pool threads are on.
            // Otherwise parsing blocks the current thread.
            if (!getUseSynchronousMode() && !getUsePoolThread())
                new Thread(parser).start();
            else
                // In synchronous mode everything should be run on one thread
                parser.run();
        } else {
            onSuccess(null, null);
        }
    }

    @Override
    public final void onFailure(final int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // When a body came back, its content is ignored and the failure is error 1007 with the
        // status, e.g. "http status code = 500".
        if (responseString != null) {
                Runnable parser = new Runnable() {
                    @Override
                    public void run() {
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                onFailure(new MSmartError(1007,"http status code = "+statusCode));
                            }
                        });
                    }
                };
                if (!getUseSynchronousMode() && !getUsePoolThread())
                    new Thread(parser).start();
                else
                    // In synchronous mode everything should be run on one thread
                    parser.run();
        } else {
            // With no body, the error is 1005 with the throwable's message. It is delivered
            // directly rather than through postRunnable.
            onFailure(new MSmartError(1005,throwable.getMessage()));
        }
    }

    /**
     * This is an overridable hook that returns whatever Gson builds for mType. Exceptions thrown
     * here become error 1009 in onSuccess.
     */
    protected BaseResult<JSON_TYPE> parseResponse(String responseBody) {
        BaseResult baseResult = new Gson().fromJson(responseBody, mType);
        return baseResult;
    }
}
