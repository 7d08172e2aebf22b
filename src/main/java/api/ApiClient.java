/*
 * Keeps one Volley request queue for the app and builds every kind of API request on top of it.
 * The static factories add BASE_URL to the path and attach headers from getApiHeaders. Callers
 * then pass each request to addToRequestQueue on the singleton. When a call fails,
 * manageVolleyError reads the error response and reports one message to an ApiErrorListener. On a
 * 401 it instead clears the stored token and opens the login screen.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.LoginActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.ApiRequest;
import request.ArrayPostRequest;
import request.MultipartRequest;

import toolbox.CacheDirectory;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import utils.FileUtils;
import utils.StringUtils;
import utils.UrlUtils;

public class ApiClient {

    /**
     * Receives a single text message from manageVolleyError. It is a field error taken from the
     * response, the server's status or code text, or the app's generic error string.
     */
    public interface ApiErrorListener
    {
        void onApiError(String message);
    }

    /**
     * Built lazily by getRequestQueue and reused for the life of the singleton.
     */
    private RequestQueue mRequestQueue;

    /**
     * Created on the first call to getInstance and shared after that.
     */
    private static ApiClient mInstance;

    /**
     * Public and not final, so a change affects only requests created afterwards. Paths are
     * appended without a separator, so "orders" becomes BASE_URL + "orders". createPostRequest
     * does not read this value.
     */
    public static String BASE_URL = "https://backend.example/api/v1/";

    private ApiClient()
    {
        // The field is still null here, so this call builds and starts the queue.
        mRequestQueue = getRequestQueue();
        // Turns off Volley's verbose debug logging for the whole process.
        VolleyLog.DEBUG = false;
    }

    /**
     * Synchronized so that two threads cannot each build an instance, and with it a second queue.
     */
    public static synchronized ApiClient getInstance()
    {
        if (mInstance == null) {
            mInstance = new ApiClient();
        }
        return mInstance;
    }

    /**
     * The first call needs MyDolceApp.getAppContext() to return a context, because the disk cache
     * directory comes from it. Later calls return the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            Context mCtx = MyDolceApp.getAppContext();
            BasicNetwork network = new BasicNetwork(new HurlStack());
            /*
             * Instantiate the cache
             */
            CacheDirectory cache = new CacheDirectory(
                    mCtx.getApplicationContext());
            /*
             * Instantiate the RequestQueue with the cache and network. Start the queue.
             */
            mRequestQueue = new RequestQueue(new DiskBasedCache(cache), network);
            // start() launches the cache and network dispatcher threads. Until it runs, added
            // requests wait unprocessed.
            mRequestQueue.stop();
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Sets a 30000 ms timeout, one retry and a backoff multiplier of 1. The retry's timeout
        // grows by timeout times the multiplier, so the first try waits 30 s and the retry 60 s.
        // Every request passed in is retried this way, including POSTs.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        // the cache is emptied before each request is queued
        getRequestQueue().getCache().clear();
        getRequestQueue().add(req);
    }

    /**
     * Reads the system configuration, not the app's own resources. Only a display name equal to
     * "italiano", ignoring case, gives "it". Any other name, such as "Italian", gives "en".
     */
    public static String getApiLanguage()
    {
        String appLanguage = "en";
        String language = Resources.getSystem().getConfiguration().locale.getDisplayLanguage();
        if (language.equalsIgnoreCase("italiano")) {
            appLanguage = "it";
        }
        return appLanguage;
    }

    /**
     * Volley calls getHeaders when it sends the request, not when the request is created. A
     * request queued before login therefore carries whatever token is current when it goes out.
     * The Authorization header is left out entirely when AuthApi reports no login.
     */
    private static Map<String, String> getApiHeaders(Context context)
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", getApiLanguage());
        if (AuthApi.getInstance().isLoggedIn()) {
            headers.put("Authorization", "Bearer " + AuthApi.getInstance().getToken());
        }
        return headers;
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static ArrayPostRequest createJsonPostArrayRequest(final Context context,
                                                    @NonNull String path,
                                                    JSONArray requestBody,
                                                    @NonNull Response.Listener<JSONObject> successListener,
                                                    @NonNull Response.ErrorListener errorListener)
    {
        // The caller passes a path relative to BASE_URL, without a leading slash.
        path = BASE_URL + path;

        // Sends the JSONArray as the POST body and hands the server's JSON object reply to
        // successListener.
        return new ArrayPostRequest(path, successListener, errorListener, requestBody) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static JsonObjectRequest createJsonPutRequest(final Context context,
                                              @NonNull String path,
                                              JSONObject requestBody,
                                              @NonNull Response.Listener<JSONObject> successListener,
                                              @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;

        // Sends the JSON object as a PUT body, with headers from getApiHeaders.
        return new JsonObjectRequest(Request.Method.PUT, path, requestBody, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static JsonObjectRequest createJsonPatchRequest(final Context context,
                                              @NonNull String path,
                                              JSONObject requestBody,
                                              @NonNull Response.Listener<JSONObject> successListener,
                                              @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;

        // Same as the PUT factory but with the PATCH method.
        return new JsonObjectRequest(Request.Method.PATCH, path, requestBody, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static ApiRequest createJsonPostRequest(final Context context,
                                               @NonNull String path,
                                               HashMap<String, String> requestBody,
                                               @NonNull Response.Listener<JSONObject> successListener,
                                               @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;

        // ApiRequest receives the string map along with the POST method, plus the same API
        // headers.
        return new ApiRequest(Request.Method.POST, path, requestBody, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static ApiRequest createJsonGetRequest(final Context context,
                                               @NonNull String path,
                                               HashMap<String, String> requestBody,
                                               @NonNull Response.Listener<JSONObject> successListener,
                                               @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;

        // The same map-based ApiRequest, created with the GET method.
        return new ApiRequest(Request.Method.GET, path, requestBody, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static JsonArrayRequest createGetArrayRequest(final Context context,
                                               @NonNull String path,
                                               HashMap<String, Object> requestBody,
                                               @NonNull Response.Listener<JSONArray> successListener,
                                               @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;
        // The "?" is always added, even when the map is null, as it is when the shorter overload
        // is used. Whatever urlEncodeUTF8 returns follows it.
        path += "?";
        path += UrlUtils.urlEncodeUTF8(requestBody);

        // Passes a null body because all parameters are already in the URL.
        return new JsonArrayRequest(Request.Method.GET, path, null, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static JsonArrayRequest createGetArrayRequest(final Context context,
                                               @NonNull String path,
                                               @NonNull Response.Listener<JSONArray> successListener,
                                               @NonNull Response.ErrorListener errorListener)
    {
        // Passes null as the parameter map, and that null goes unchanged into
        // UrlUtils.urlEncodeUTF8.
        return createGetArrayRequest(context, path, null, successListener, errorListener);
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static JsonObjectRequest createGetRequest(final Context context,
                                               @NonNull String path,
                                                  HashMap<String, Object> requestBody,
                                               @NonNull Response.Listener<JSONObject> successListener,
                                               @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;
        path += "?";
        // Parameters go into the query string the same way as in the array variant, but the reply
        // is parsed as a JSON object.
        path += UrlUtils.urlEncodeUTF8(requestBody);

        return new JsonObjectRequest(Request.Method.GET, path, null, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static JsonObjectRequest createGetRequest(final Context context,
                                                     @NonNull String path,
                                                     @NonNull Response.Listener<JSONObject> successListener,
                                                     @NonNull Response.ErrorListener errorListener)
    {

        // Unlike the overload that takes a map, no "?" is added, so any query must already be part
        // of path.
        path = BASE_URL + path;

        return new JsonObjectRequest(Request.Method.GET, path, null, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param parameters request body parameters
     * @param fileUris request body uri files
     * @param successListener on success listener
     * @param errorListener on error listener
     */
    public static MultipartRequest createMultipartFileRequest(@NonNull final Context context,
                                                              @NonNull String path,
                                                              @NonNull final HashMap<String, String> parameters,
                                                              @NonNull final HashMap<String, Uri> fileUris,
                                                              @NonNull Response.Listener<JSONObject> successListener,
                                                              @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;

        // A multipart POST whose text fields come from getParams and whose file parts come from
        // getByteData.
        return new MultipartRequest(Request.Method.POST, path, successListener, errorListener) {

            @Override
            public Map<String, String> getParams() {
                // Copies into a new map on every call, so the request never hands out the caller's
                // map itself.
                Map<String, String> params = new HashMap<>();
                if (parameters != null) {
                    for (String key : parameters.keySet()) {
                        params.put(key, parameters.get(key));
                    }
                }
                return params;
            }

            @Override
            public Map<String, MultipartRequest.FilePart> getByteData() {

                Map<String, MultipartRequest.FilePart> byteData = new HashMap<>();

                if (fileUris != null) {
                    InputStream iStream;
                    // Each entry is read fully into memory. Its part name is "file_", the current
                    // milliseconds and the key, so key "avatar" at 123 ms gives "file_123_avatar".
                    for (String key : fileUris.keySet()) {
                        // create the stream according to the Uri
                        try {
                            iStream = context.getContentResolver().openInputStream(fileUris.get(key));
                            String filename = String.format(Locale.getDefault(), "file_%d_%s", System.currentTimeMillis(), key);
                            byteData.put(key, new MultipartRequest.FilePart(filename, FileUtils.getBytes(iStream), FileUtils.getMimeType(context, fileUris.get(key))));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return byteData;
            }

            @Override
            public Map<String, String> getHeaders() {
                return getApiHeaders(context);
            }
        };
    }

    public static JsonObjectRequest createJsonDeleteRequest(final Context context,
                                                     @NonNull String path,
                                                     @NonNull Response.Listener<JSONObject> successListener,
                                                     @NonNull Response.ErrorListener errorListener)
    {
        // Sends the DELETE without a body.
        return createJsonDeleteRequest(context, path, null, successListener, errorListener);
    }

    public static JsonObjectRequest createJsonDeleteRequest(final Context context,
                                                  @NonNull String path,
                                                  JSONObject requestBody,
                                                  @NonNull Response.Listener<JSONObject> successListener,
                                                  @NonNull Response.ErrorListener errorListener)
    {
        path = BASE_URL + path;

        // The body may be null. If given, it is sent as JSON with the DELETE.
        return new JsonObjectRequest(Request.Method.DELETE, path, requestBody, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders()
            {
                return getApiHeaders(context);
            }

        };
    }

    /**
     * Crea la richiesta
     * @param context core context
     * @param path api path
     * @param requestBody request body
     * @param errorListener on error listener
     */
    public static StringRequest createPostRequest(final Context context,
                                                  @NonNull String path,
                                                  HashMap<String, String> requestBody,
                                                  @NonNull Response.Listener<String> successListener,
                                                  @NonNull Response.ErrorListener errorListener) {
        // Unlike the other factories, the path is used as given and getApiHeaders is not applied.
        // Callers therefore pass a full URL.
        return new StringRequest(Request.Method.POST, path, successListener, errorListener) {

            @Override
            public Map<String, String> getParams()
            {
                // Volley form-encodes this map as the POST body.
                return requestBody;
            }
        };
    }

    /**
     * Process error received from the api
     * @param context core context
     * @param error reported error
     * @param body request body
     */
    public static void manageVolleyError(final Context context,
                                         VolleyError error,
                                         Object body, ApiErrorListener errorListener) {
        // Stays empty until one of the branches below assigns it.
        String errorString = "";
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            String htmlBodyError = null;
            try {
                // Convert byte array to string data
                htmlBodyError = new String(networkResponse.data, "UTF-8");
                // A body that is not a JSON object throws JSONException here and ends in the
                // generic message.
                JSONObject jsonBodyError = new JSONObject(htmlBodyError);
                // An "unauthorized" status is passed on as its own text. This branch does not
                // clear the token.
                if (jsonBodyError.has("status") && jsonBodyError.optString("status").equalsIgnoreCase("unauthorized")) {
                    errorString = jsonBodyError.optString("status");
                } else {
                    // Field errors take priority. For a body with key "email" and a response
                    // {"email":["taken"]}, the listener receives "taken" and the 401 check below
                    // is skipped.
                    if (body != null) {
                        String parsedError = getErrorStringIfAvailable(body, jsonBodyError);
                        if (!StringUtils.isEmpty(parsedError)) {
                            // send to the callback the error
                            errorListener.onApiError(parsedError);
                            return;
                        }
                    }
                    //controllo che sia 401
                    String code = jsonBodyError.optString("code");
                    // optString turns a numeric 401 into "401", so both forms match. The token is
                    // cleared and login opens, and the listener is not called.
                    if ("401".equals(code)){
                        AuthApi.getInstance().setToken(null);
                        returnToLogin();
                        return;
                    }
                    else {
                        // If the response has no "code", optString returns "" and the listener
                        // receives an empty message.
                        errorString = jsonBodyError.optString("code");
                    }
                }
                // send to the callback the error
                errorListener.onApiError(errorString);
            }
            catch (UnsupportedEncodingException e) {
                // The generic text comes from the app's string resources.
                errorString = context.getString(R.string.error_generic);
                // send to the callback a generic error
                errorListener.onApiError(errorString);
                e.printStackTrace();
            }
            catch (JSONException e) {
                errorString = context.getString(R.string.error_generic);
                // json not well formatted, no specific error found
                errorListener.onApiError(errorString);
                e.printStackTrace();
            }
        }
        else {
            // Without a body, only a 401 status triggers logout. A null response, as on timeout or
            // with no connection, falls through to the generic message.
            if (networkResponse != null && networkResponse.statusCode > 0){
                if (networkResponse.statusCode == 401){
                    AuthApi.getInstance().setToken(null);
                    returnToLogin();
                    return;
                }
            }
            errorString = context.getString(R.string.error_generic);
            // no response body, no specific error found
            errorListener.onApiError(errorString);
        }
    }

    /**
     * Does nothing when no activity is current. The intent is launched from the application
     * context, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
     */
    private static void returnToLogin() {
        if (MyDolceApp.getCurrentActivity() == null) {
            return;
        }
        Intent intent = new Intent(MyDolceApp.getCurrentActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP removes activities above an existing LoginActivity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (MyDolceApp.getAppContext() != null) {
            MyDolceApp.getAppContext().startActivity(intent);
        }
    }


    /**
     * Search into the body request if one of the properties are set on the json response
     * @param body
     * @param jsonBodyError
     * @return error string or null
     */
    public static @Nullable String getErrorStringIfAvailable(Object body, JSONObject jsonBodyError)
    {
        // Returns the first element of the first error array whose key also appears in the request
        // body. A HashMap's keys come in no fixed order, so when several fields fail the reported
        // one can vary. Body types other than a HashMap or a JSONObject give null.
        Iterator bodyIterator = null;
        String errorString = null;
        if (body instanceof HashMap<?, ?>) {
            bodyIterator = ((HashMap) body).keySet().iterator();
        }
        else if (body instanceof JSONObject) {
            bodyIterator = ((JSONObject) body).keys();
        }

        if (bodyIterator != null) {
            while (bodyIterator.hasNext()) {
                // Keys are cast to String, so a HashMap with keys of another type throws
                // ClassCastException here.
                String key = (String) bodyIterator.next();
                if (jsonBodyError.has(key)) {
                    JSONArray errors = jsonBodyError.optJSONArray(key);
                    // A key whose response value is not an array, or is an empty array, is skipped
                    // and the search goes on.
                    if (errors != null) {
                        if (errors.length() > 0) {
                            errorString = errors.optString(0, null);
                            break;
                        }
                    }
                }
            }
        }
        return errorString;
    }

}
