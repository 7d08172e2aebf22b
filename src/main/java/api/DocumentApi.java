/*
 * Loads a page of documents for one beneficiary with a JSON GET built through ApiClient and
 * returns them as Document objects to a DocumentsListener. Paging uses optional skip and limit
 * query parameters next to beneficiaryId. A missing connection, a false status or a transport
 * failure is reported through onApiError.
 */
package api;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

import app.model.Document;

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

public class DocumentApi {

    private static DocumentApi mInstance;

    private DocumentApi() {
    }

    public static synchronized DocumentApi getInstance() {
        if (mInstance == null) {
            mInstance = new DocumentApi();
        }
        return mInstance;
    }

    public void documents(long beneficiaryId, int skip, int limit, final DocumentsListener listener) {

        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("beneficiaryId", beneficiaryId + "");
        // A negative skip or limit leaves that parameter out; for example, skip 0 with limit 20
        // sends both, while skip -1 with limit 20 sends only beneficiaryId and limit.
        if (skip >= 0) params.put("skip", skip + "");
        if (limit >= 0) params.put("limit", limit + "");

        ApiRequest request = ApiClient.createJsonGetRequest(
                MyDolceApp.getAppContext(),
                "documents?" + UrlUtils.urlEncodeUTF8(params),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing documents entry is an error; an empty array gives an empty
                        // list.
                        if (response.optBoolean("status", false) && response.opt("documents") != null) {
                            JSONArray documentsJSON = response.optJSONArray("documents");
                            List<Document> documents = new ArrayList<>();
                            for (int i = 0; i < documentsJSON.length(); i++) {
                                // Elements are wrapped in Document in server order, so a list
                                // index matches the position in the reply.
                                documents.add(new Document(documentsJSON.optJSONObject(i)));
                            }
                            listener.onDocuments(documents);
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

    public interface DocumentsListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        /**
         * Receives one page, possibly empty, in server order.
         */
        void onDocuments(List<Document> documents);
    }
}
