/*
 * Loads the current user's beneficiaries from the server and keeps them, with one selected
 * beneficiary, in the shared singleton, so other screens read the same list and selection. A
 * successful beneficiaries() call replaces the whole list. The selection survives reloads and
 * falls back to the first entry when none is set. Changes made through setSelectedChild are also
 * published on selectedBeneficiaryLiveData.
 */
package api;

import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

import app.model.Student;

import utils.NetworkUtils;

import request.ApiRequest;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeneficiaryApi {

    private static BeneficiaryApi mInstance;
    /**
     * Starts empty and is never set to null here; each successful load swaps in a new list object,
     * so a reference obtained earlier from getBeneficiaries keeps the old contents.
     */
    private List<Student> beneficiaries = new ArrayList<>();
    private Student selectedBeneficiary = null;
    /**
     * Only setSelectedChild posts here; the automatic first-entry picks in beneficiaries and
     * getSelectedBeneficiary leave this LiveData unchanged.
     */
    public MutableLiveData<Student> selectedBeneficiaryLiveData = new MutableLiveData<>();

    private BeneficiaryApi() {
    }

    public static synchronized BeneficiaryApi getInstance() {
        if (mInstance == null) {
            mInstance = new BeneficiaryApi();
        }
        return mInstance;
    }

    /**
     * Call the API to retrieve all the children associated with an user.
     *
     * @param listener A listener that delivers the result.
     */
    public void beneficiaries(final BeneficiariesListener listener) {

        if (!NetworkUtils.isConnected(MyDolceApp.getAppContext())) {
            listener.onApiError(MyDolceApp.getAppContext().getString(R.string.error_connection));
            return;
        }
        ApiRequest request = ApiClient.createJsonGetRequest(MyDolceApp.getAppContext(), "beneficiaries", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optBoolean("status", false) && response.opt("beneficiaries") != null) {
                            JSONArray beneficiariesJSON = response.optJSONArray("beneficiaries");
                            // A fresh list is built before filling, so it is complete only after
                            // the loop; an empty array yields an empty list and leaves the
                            // selection as it was.
                            beneficiaries = new ArrayList<>();
                            for (int i = 0; i < beneficiariesJSON.length(); i++) {
                                beneficiaries.add(new Student(beneficiariesJSON.optJSONObject(i)));
                            }
                            // An existing selection is kept even if the new list no longer
                            // contains it; only a null selection takes the first item, so items A
                            // and B give A.
                            if (selectedBeneficiary == null && !beneficiaries.isEmpty()) {
                                selectedBeneficiary = beneficiaries.get(0);
                            }
                            listener.onBeneficiaries();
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

    /**
     * @return A list of all the user beneficiaries.
     */
    public List<Student> getBeneficiaries() {
        return beneficiaries;
    }

    /**
     * @return The user selected child.
     */
    public Student getSelectedBeneficiary() {
        // Lazy fallback to the first beneficiary; returns null when the list is empty.
        if (selectedBeneficiary == null && hasBeneficiaries()) {
            selectedBeneficiary = beneficiaries.get(0);
        }
        return selectedBeneficiary;
    }

    /**
     * Verify if the user has at least one child associated.
     *
     * @return a boolean that indicates if the user has at least one child associated.
     */
    public boolean hasBeneficiaries() {
        return beneficiaries != null && !beneficiaries.isEmpty();
    }

    /**
     * @return true if the selected child's school is a nursery and false otherwise.
     */
    public boolean isNurseySelected() {
        // Reads the field directly, not getSelectedBeneficiary, so it returns false before any
        // selection even if beneficiaries are loaded; the school type must equal nido, ignoring
        // case.
        if (selectedBeneficiary != null && selectedBeneficiary.getSchool() != null) {
            return "nido".equalsIgnoreCase(selectedBeneficiary.getSchool().getType());
        }
        return false;
    }

    /**
     * Set the user selected child.
     *
     * @param beneficiary The selected child.
     */
    public void setSelectedChild(Student beneficiary) {
        selectedBeneficiary = beneficiary;
        selectedBeneficiaryLiveData.setValue(beneficiary);
    }

    public interface BeneficiariesListener extends ApiClient.ApiErrorListener {
        @Override
        void onApiError(String message);

        void onBeneficiaries();
    }
}
