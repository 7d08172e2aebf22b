/*
 * Sends a support request, with a beneficiary id, title, message and up to three optional attached
 * files, to the assistance endpoint as a multipart upload, and reports the outcome through an
 * AssistanceListener. The single shared instance builds the request with ApiClient and queues it
 * on ApiClient's queue. The server's status flag picks the success or error callback, and
 * transport failures go to ApiClient.manageVolleyError.
 */
package api;

import android.net.Uri;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

import utils.NetworkUtils;

import request.MultipartRequest;

import java.util.HashMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AssistanceApi {

    private static AssistanceApi mInstance;

    private AssistanceApi() {
    }

    public static synchronized AssistanceApi getInstance() {
        if (mInstance == null) {
            mInstance = new AssistanceApi();
        }
        return mInstance;
    }

    public void requestAssistance(long beneficiaryId, String title, String message, Uri document1File,Uri document2File, Uri document3File, final AssistanceListener listener) {

        // Without a connection nothing is queued, and the listener gets the localized connection
        // error at once.
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns each value into text, so a null title or
        // message is sent as the word null.
        params.put("beneficiaryId", beneficiaryId + "");
        params.put("title", title + "");
        params.put("message", message + "");

        HashMap<String, Uri> files = new HashMap<>();
        // Only non-null attachments become file parts under their own key; for example, passing
        // just document2File yields a single part named document2File.
        if (document1File != null) files.put("document1File", document1File);
        if (document2File != null) files.put("document2File", document2File);
        if (document3File != null) files.put("document3File", document3File);

        MultipartRequest request = ApiClient.createMultipartFileRequest(
                MyDolceApp.getAppContext(),
                "assistance",
                params,
                files,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing or false status counts as failure; the server's message is
                        // shown if present, otherwise the generic error text.
                        if (!response.optBoolean("status", false)) {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        } else {
                            listener.onRequestSupportSent();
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

    public interface AssistanceListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onRequestSupportSent();
    }


}
