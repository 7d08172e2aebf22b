package request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POSTs a JSONArray as the JSON body and parses the reply as a JSONObject.
 */
public class ArrayPostRequest extends JsonRequest<JSONObject> {

    public ArrayPostRequest(String url, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, JSONArray body) {
        // body must not be null. JsonRequest sends it as application/json in UTF-8.
        super(Method.POST, url, body.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return ApiRequest.parseJsonObject(response);
    }
}
