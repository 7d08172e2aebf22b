/*
 * Fetches one beneficiary's daily report for a given date with a JSON GET built through ApiClient
 * and hands the parsed DailyReport to a DailyReportListener. The date is formatted with
 * DateFormatter into the dateRequest query parameter next to beneficiaryId. Being offline, a false
 * status or a transport failure all end in onApiError.
 */
package api;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

import app.model.DailyReport;

import utils.DateFormatter;
import utils.NetworkUtils;
import utils.UrlUtils;

import request.ApiRequest;

import java.util.Date;
import java.util.HashMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class DailyReportApi {

    private static DailyReportApi mInstance;

    private DailyReportApi() {
    }

    public static synchronized DailyReportApi getInstance() {
        if (mInstance == null) {
            mInstance = new DailyReportApi();
        }
        return mInstance;
    }


    public void dailyReport(long beneficiaryId, Date date, final DailyReportListener listener) {

        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("beneficiaryId", beneficiaryId + "");
        // Appending an empty string means a null result from formatServerDate is sent as the text
        // null.
        params.put("dateRequest", DateFormatter.formatServerDate(date) + "");


        ApiRequest request = ApiClient.createJsonGetRequest(
                MyDolceApp.getAppContext(),
                "dailyReport?" + UrlUtils.urlEncodeUTF8(params),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dailyReport entry is read as an array, and DailyReport is built from
                        // that array, not from an object.
                        if (response.optBoolean("status", false) && response.opt("dailyReport") != null) {
                            listener.onDailyReport(new DailyReport(response.optJSONArray("dailyReport")));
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

    public interface DailyReportListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onDailyReport(DailyReport dailyReport);
    }
}
