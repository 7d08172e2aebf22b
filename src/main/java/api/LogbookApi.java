/*
 * Fetches a beneficiary's logbook from the backend and hands it to a listener as a list of
 * sections. A lazily created singleton does the work: it checks connectivity, builds the query
 * parameters, creates a JSON GET request through ApiClient and queues it. The listener is then
 * called from the response or error callback.
 */
package api;

import app.model.Section;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

import utils.NetworkUtils;
import utils.UrlUtils;
import request.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogbookApi {
    private static LogbookApi mInstance = null;

    private LogbookApi() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LogbookApi getInstance() {
        if (null == mInstance) {
            mInstance = new LogbookApi();
        }
        return mInstance;
    }
    /**
     * Without a connection it reports onApiError and returns before queuing anything. A negative
     * skip or limit leaves that parameter out, so skip -1 with limit 20 sends only beneficiaryId
     * and limit=20.
     */
    public void logbook(long beneficiaryId, int skip, int limit, final LogbookListener listener) {
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("beneficiaryId", ""+beneficiaryId);
        if (skip >= 0) {
            params.put("skip", ""+skip);
        }
        if (limit >= 0) {
            params.put("limit", ""+limit);
        }
        ApiRequest jsObjRequest = ApiClient.createJsonGetRequest(MyDolceApp.getAppContext(),
                "logbook?" + UrlUtils.urlEncodeUTF8(params),
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Success needs a true status, where a missing status counts as false, and
                        // a non-null logbook entry. Otherwise the server's message, or the generic
                        // error string if there is none, goes to onApiError.
                        if (response.optBoolean("status", false) && (null != response.opt("logbook"))) {
                            JSONArray array = response.optJSONArray("logbook");
                            ArrayList<Section> ret = new ArrayList<>();
                            // Builds one Section per array element and keeps the server's order.
                            for (int i = 0; i < array.length(); i++) {
                                ret.add(new Section(array.optJSONObject(i)));
                            }
                            listener.onLogBook(ret);
                        } else {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and HTTP failures go to ApiClient together with this listener instead
                // of being parsed here.
                ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, null, listener);
            }
        });

        ApiClient.getInstance().addToRequestQueue(jsObjRequest);
    }
    /**
     * Receives either the parsed sections or an error message; the error callback comes from the
     * ApiErrorListener contract it extends.
     */
    public interface LogbookListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        public void onLogBook(List<Section> sections);
    }
}
