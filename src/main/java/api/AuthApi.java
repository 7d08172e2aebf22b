/*
 * Handles the user session: login, token refresh, profile loading, password change and password
 * recovery, each as a JSON request built with ApiClient and queued on its shared queue. The token
 * lives in memory in the singleton and, once accepted, in private SharedPreferences, and setToken
 * also publishes it through tokenLiveData. checkLogin chains the calls in a fixed order: stored
 * token, then refresh, then profile, then BeneficiaryApi.beneficiaries, passing any error to the
 * caller's listener. Each network method first checks connectivity and returns the connection
 * error without sending anything.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.UserProfile;

import utils.StringUtils;
import utils.NetworkUtils;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

import request.ApiRequest;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AuthApi {

    /**
     * Name of the private preferences file that holds the token; changing it or TOKEN_KEY makes
     * tokens saved under the old names unreadable, so users would have to log in again.
     */
    private static final String AUTH_SHARED_PREFERENCE = "it.gardeno.mydolce.app.token";
    private static final String TOKEN_KEY = "it.gardeno.mydolce.app.token.v0001";
    private static AuthApi mInstance;
    /**
     * Receives every value passed to setToken, including null on logout or after a failed refresh;
     * LiveData.setValue must be called on the main thread.
     */
    public MutableLiveData<String> tokenLiveData = new MutableLiveData<>();
    /**
     * Email of the latest login attempt that passed the connectivity check, whether or not it
     * succeeded; empty until then.
     */
    private String lastAttemptEmail = "";
    /**
     * In-memory token returned by getToken and tested by isLoggedIn; it can differ from the stored
     * one, because a login with an expired password sets only this field.
     */
    private String token;

    /**
     * Filled by getProfile on success and cleared by logout; null until a profile has been loaded.
     */
    private UserProfile user;
    private String role;

    private AuthApi() {
    }

    public static synchronized AuthApi getInstance() {
        if (mInstance == null) {
            mInstance = new AuthApi();
        }
        return mInstance;
    }

    private String getStoredToken() {
        // Yields an empty string rather than null when nothing is stored, which is the case
        // checkLogin tests for.
        SharedPreferences prefs = MyDolceApp.getAppContext().getSharedPreferences(AUTH_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return prefs.getString(TOKEN_KEY, "");
    }

    /**
     * Remove the token stored in the local storage
     */
    private void resetStoredToken() {
        SharedPreferences mSettings = MyDolceApp.getAppContext().getSharedPreferences(AUTH_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.remove(TOKEN_KEY);
        editor.apply();
    }

    private void storeToken(String token) {
        SharedPreferences mSettings = MyDolceApp.getAppContext().getSharedPreferences(AUTH_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        // apply writes in the background, so the new value is visible at once but may reach disk
        // later; with null from setToken, SharedPreferences drops the key.
        editor.putString(TOKEN_KEY, token);
        editor.apply();
    }

    /**
     * Call the API to change the user password given the new, old and confirming password.
     *
     * @param oldPassword     The user old password.
     * @param password        The user new password.
     * @param passwordConfirm The confirming password for the previous password field.
     * @param listener        A listener to deliver the result.
     */
    public void changePassword(String oldPassword, String password, String passwordConfirm, final ChangePasswordListener listener) {
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        // Both new-password fields go to the server as given; their match is not checked here.
        params.put("oldPassword", oldPassword);
        params.put("password", password);
        params.put("passwordConfirm", passwordConfirm);

        ApiRequest request = ApiClient.createJsonPostRequest(
                MyDolceApp.getAppContext(),
                "change-password",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!response.optBoolean("status", false)) {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        } else {
                            listener.onChangePassword();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The params map is passed to the error handler as well, as in login and
                        // resetPassword, while the GET calls here pass null.
                        ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, params, listener);
                    }
                }
        );
        ApiClient.getInstance().addToRequestQueue(request);
    }

    /**
     * Check if the user is logged in.
     *
     * @param listener A listener to deliver the result.
     */
    public void checkLogin(final BeneficiaryApi.BeneficiariesListener listener) {
        // No stored token means onApiError(null) with no network call, so a null message here
        // signals that there is no saved session rather than a failure text.
        if (StringUtils.isEmpty(getStoredToken())) {
            listener.onApiError(null);
        } else {
            // if a token is already stored in the device, then check if it's still valid
            refreshToken(new RefreshTokenListener() {
                @Override
                public void onRefreshToken() {
                    // after the token has been refreshed, retrieve the user profile
                    AuthApi.this.getProfile(new ProfileListener() {
                        @Override
                        public void onProfile() {
                            // finally retrieve the beneficiaries of the user
                            BeneficiaryApi.getInstance().beneficiaries(listener);
                        }

                        @Override
                        public void onApiError(String message) {
                            listener.onApiError(message);
                        }
                    });
                }

                @Override
                public void onApiError(String message) {
                    listener.onApiError(message);
                }
            });
        }
    }

    public String getLastAttemptEmail() {
        return lastAttemptEmail;
    }

    /**
     * Retrieve the user profile.
     *
     * @param listener A listener to deliver the result.
     */
    public void getProfile(final AuthApi.ProfileListener listener) {
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        ApiRequest request = ApiClient.createJsonGetRequest(
                MyDolceApp.getAppContext(),
                "profile",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Success needs both a true status and a person entry; otherwise user
                        // keeps its previous value and the error path runs.
                        if (response.optBoolean("status", false) && response.opt("person") != null) {
                            user = new UserProfile(response.optJSONObject("person"));
                            listener.onProfile();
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

    public String getToken() {
        return token;
    }

    public UserProfile getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        // Reads the in-memory field, not the preferences; at startup the field stays unset until
        // refreshToken or login assigns it. A login with an expired password also sets it.
        return !StringUtils.isEmpty(token);
    }

    /**
     * Login the user providing the account credentials.
     *
     * @param email    The user login identifier email.
     * @param password The account password.
     * @param listener A listener to deliver the result.
     */
    public void login(final String email, final String password, final LoginListener listener) {
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        // Recorded before the request is sent, so a rejected or failed attempt still updates
        // lastAttemptEmail.
        lastAttemptEmail = email;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        ApiRequest request = ApiClient.createJsonPostRequest(
                MyDolceApp.getAppContext(),
                "login",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The reply is accepted only if status is true, a non-empty token is
                        // present and the role equals ROLE_USER ignoring case; any other role goes
                        // to onApiError with the server message.
                        if (response.optBoolean("status", false) && !StringUtils.isEmpty(response.optString("token", "")) && "ROLE_USER".equalsIgnoreCase(response.optString("role", ""))) {
                            AuthApi.this.role = response.optString("role", "");

                            // If the flags are missing, the account counts as active and the
                            // password as not expired.
                            boolean isActiveProfile = response.optBoolean("active", true);
                            boolean isPasswordExpired = response.optBoolean("passwordExpired", false);

                            // Active with a valid password persists and publishes the token. An
                            // expired password keeps the token in memory only, not in preferences
                            // or tokenLiveData. Inactive with a valid password stores no token at
                            // all. In every case onLogin still receives both flags.
                            if (isActiveProfile && !isPasswordExpired) {
                                setToken(response.optString("token", ""));
                            }
                            if (isPasswordExpired) {
                                AuthApi.this.token = response.optString("token", "");
                            }

                            listener.onLogin(isActiveProfile, isPasswordExpired);
                        } else {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, params, listener);
                    }
                }
        );
        ApiClient.getInstance().addToRequestQueue(request);
    }

    /**
     * Reset the API sensitive data.
     */
    public void logout() {
        // setToken(null) clears the field and the stored preference, and sends null to
        // tokenLiveData observers.
        setToken(null);
        user = null;
    }

    /**
     * Refresh the API authorization token.
     *
     * @param listener A listener to deliver the result.
     */
    public void refreshToken(final RefreshTokenListener listener) {
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        // Loads the persisted token into the in-memory field before the request is created, so
        // getToken returns it while the refresh call is built and sent.
        token = getStoredToken();
        ApiRequest request = ApiClient.createJsonGetRequest(
                MyDolceApp.getAppContext(),
                "refresh-token",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply without a true status or a non-empty token clears the session in
                        // memory and in storage, so a later checkLogin finds no stored token.
                        if (response.optBoolean("status", false) && !StringUtils.isEmpty(response.optString("token", ""))) {
                            setToken(response.optString("token", ""));
                            listener.onRefreshToken();
                        } else {
                            setToken(null);
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport or HTTP error also wipes the session, unlike the offline
                        // case above, which leaves the stored token untouched.
                        setToken(null);
                        ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, null, listener);
                    }
                }
        );
        ApiClient.getInstance().addToRequestQueue(request);
    }

    /**
     * Send a password recovery email to the user.
     *
     * @param email    The user account identifying email.
     * @param listener A listener to deliver the result.
     */
    public void resetPassword(String email, final ResetPasswordListener listener) {
        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);

        ApiRequest request = ApiClient.createJsonPostRequest(
                MyDolceApp.getAppContext(),
                "password-recovery",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // No data from the reply is used; only the status flag decides the
                        // callback.
                        if (!response.optBoolean("status", false)) {
                            listener.onApiError(response.optString("message", MyDolceApp.getAppContext().getString(R.string.error_generic)));
                        } else {
                            // the api responded with success
                            listener.onResetPassword();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, params, listener);
                    }
                }
        );
        ApiClient.getInstance().addToRequestQueue(request);
    }

    /**
     * Keeps memory, preferences and tokenLiveData in step; assigning the token field directly, as
     * the expired-password login does, updates memory only.
     */
    public void setToken(String token) {
        this.token = token;
        storeToken(token);
        tokenLiveData.setValue(token);
    }

    /**
     * Each listener interface extends ApiClient.ApiErrorListener, so the same object can be handed
     * to manageVolleyError for transport failures.
     */
    public interface ChangePasswordListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onChangePassword();
    }

    public interface LoginListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        /**
         * The two flags mirror the reply's active and passwordExpired fields, which default to
         * true and false when absent.
         */
        void onLogin(boolean activeAccount, boolean passwordExpired);
    }

    public interface ProfileListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onProfile();
    }

    public interface RefreshTokenListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onRefreshToken();
    }

    public interface ResetPasswordListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onResetPassword();
    }

}
