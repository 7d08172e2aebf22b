/*
 * Fetches the notifications for a beneficiary and hands them to a listener as a list of
 * Notification objects. A lazily created singleton checks connectivity, builds a request with
 * beneficiaryId as its only parameter, and queues a JSON GET request through ApiClient. The
 * listener is then called from the response or error callback.
 */
package api;

import app.model.Notification;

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

public class NotificationsApi {

    private static NotificationsApi mInstance = null;

    private NotificationsApi() {
    }

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized NotificationsApi getInstance() {
        if (null == mInstance) {

            mInstance = new NotificationsApi();
        }
        return mInstance;
    }
    /**
     * Without a connection it reports onApiError immediately and sends no request. The id is
     * turned into a decimal string, so 42 becomes "42".
     */
    public void notifications (long beneficiaryId, final NotificationsListener listener) {
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("beneficiaryId", ""+beneficiaryId);

        ApiRequest jsObjRequest = ApiClient.createJsonGetRequest(MyDolceApp.getAppContext(),
                "notifications?" + UrlUtils.urlEncodeUTF8(params),
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Both a true status, where a missing status counts as false, and a
                        // non-null notifications entry are required. Otherwise the server's
                        // message, or the generic error text if it is absent, goes to onApiError.
                        if (response.optBoolean("status", false) && (null != response.opt("notifications"))) {
                            JSONArray array = response.optJSONArray("notifications");
                            ArrayList<Notification> list = new ArrayList<>();
                            // Builds one Notification per element and keeps the response order.
                            for(int i = 0; i < array.length(); i++){
                                list.add(new Notification(array.optJSONObject(i)));
                            }
                            listener.onNotifications(list);
                        } else {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures go to ApiClient along with this listener rather than
                // being handled here.
                ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, null, listener);
            }
        });

        ApiClient.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Gets either the notification list or an error message through the inherited onApiError.
     */
    public interface NotificationsListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onNotifications(List<Notification> notifications);
    }
}
