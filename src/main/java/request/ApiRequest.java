/*
 * Volley request that sends a map of params as a form body and delivers the parsed JSON reply to
 * one listener; failures go to the error listener given to Request. Its static parseJsonObject is
 * shared by ArrayPostRequest and MultipartRequest, so all three decode replies the same way.
 */
package request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends the params as a form body and parses the reply as a JSONObject.
 */
public class ApiRequest extends Request<JSONObject> {

    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public ApiRequest(int method, String url, Map<String, String> params,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map as the body for methods that carry one; a null or empty map
        // gives no body.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return parseJsonObject(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    static Response<JSONObject> parseJsonObject(NetworkResponse response) {
        try {
            // Decodes with the charset from the Content-Type header, or UTF-8 when none is given.
            // The cache headers are passed on so Volley can cache the reply.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // A body that is not a JSON object, e.g. an HTML error page, becomes a ParseError for
            // the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
