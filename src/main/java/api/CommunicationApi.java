/*
 * Fetches school communications for a beneficiary, either the whole list or a single one in
 * detail, each through a JSON GET built with ApiClient and queued on its shared queue. Results are
 * parsed into model objects, list items as Event and the detail as Post, and delivered through the
 * matching listener. A missing connection, a false status or a transport failure leads to
 * onApiError. The singleton keeps no state between calls.
 */
package api;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

import app.model.Event;
import app.model.Post;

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

public class CommunicationApi {

    private static CommunicationApi mInstance;

    private CommunicationApi() {
    }

    public static synchronized CommunicationApi getInstance() {
        if (mInstance == null) {
            mInstance = new CommunicationApi();
        }
        return mInstance;
    }

    /**
     * communicationId becomes a path segment and beneficiaryId a query parameter; for example,
     * communicationId 7 gives a path beginning communication/7? followed by the encoded
     * beneficiaryId.
     */
    public void communicationDetail(long beneficiaryId, long communicationId, CommunicationDetailListener listener) {

        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("beneficiaryId", beneficiaryId + "");

        ApiRequest request = ApiClient.createJsonGetRequest(
                MyDolceApp.getAppContext(),
                "communication/" + communicationId + "?" + UrlUtils.urlEncodeUTF8(params),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Needs a true status and a communication entry; the object inside it is
                        // turned into a Post.
                        if (response.optBoolean("status", false) && response.opt("communication") != null) {
                            listener.onCommunicationDetail(new Post(response.optJSONObject("communication")));
                        } else {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Passes null instead of params to the error handler, as both GET calls in
                        // this class do.
                        ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, null, listener);
                    }
                }
        );
        ApiClient.getInstance().addToRequestQueue(request);
    }

    public void communications(long beneficiaryId, CommunicationsListener listener) {

        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("beneficiaryId", beneficiaryId + "");


        ApiRequest request = ApiClient.createJsonGetRequest(
                MyDolceApp.getAppContext(),
                "communications?" + UrlUtils.urlEncodeUTF8(params),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing communications entry is reported as an error, while an empty
                        // array yields an empty list passed to onCommunications.
                        if (response.optBoolean("status", false) && response.opt("communications") != null) {
                            JSONArray eventsJSON = response.optJSONArray("communications");
                            List<Event> events = new ArrayList<Event>();
                            for (int i = 0; i < eventsJSON.length(); i++) {
                                // Each element is read as an object and wrapped in an Event,
                                // keeping the server's order.
                                events.add(new Event(eventsJSON.optJSONObject(i)));
                            }
                            listener.onCommunications(events);
                        } else {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, null, listener);
                    }
                }
        );
        ApiClient.getInstance().addToRequestQueue(request);
    }

    public interface CommunicationDetailListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onCommunicationDetail(Post communicationDetail);
    }

    public interface CommunicationsListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        /**
         * Receives the items in the order the server sent them, possibly none.
         */
        void onCommunications(List<Event> communications);
    }
}
