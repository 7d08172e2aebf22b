/*
 * Checks BeneficiaryApi's child selection against the backend's children of the first test account
 * and against hand-built Student objects. load fetches the list and waits for it. An API error
 * throws from the listener, which runs on the main looper inside waitFor, so the test fails at
 * that point.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import app.model.Student;
import it.gardeno.mydolce.app.AppTestCase;

public class BeneficiaryApiTest extends AppTestCase {

    private static void load() {
        boolean[] done = {false};
        BeneficiaryApi.getInstance().beneficiaries(new BeneficiaryApi.BeneficiariesListener() {
            @Override
            public void onApiError(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onBeneficiaries() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void theFirstChildIsSelectedUntilAnotherIsChosenAndAReloadKeepsTheChoice() {
        BeneficiaryApi api = BeneficiaryApi.getInstance();
        logIn("mario.rossi@example.com", "Girasole#2024");
        // After the first load, the child with id 1 is selected and counts as a nursery child.
        load();
        assertEquals(1L, api.getSelectedBeneficiary().getId());
        assertTrue(api.isNurseySelected());

        Student matteo = api.getBeneficiaries().get(1);
        api.setSelectedChild(matteo);
        assertSame(matteo, api.selectedBeneficiaryLiveData.getValue());
        assertFalse(api.isNurseySelected());

        // A reload still holds two children and keeps the very same Student instance selected.
        load();
        assertEquals(2, api.getBeneficiaries().size());
        assertSame(matteo, api.getSelectedBeneficiary());
    }

    @Test
    public void theNurseryRuleNeedsASelectedChildOfANido() throws Exception {
        BeneficiaryApi api = BeneficiaryApi.getInstance();
        // Without a login or a load, no children are held and nothing is selected.
        assertFalse(api.hasBeneficiaries());
        assertNull(api.getSelectedBeneficiary());
        assertFalse(api.isNurseySelected());

        // The nursery check reads school.type, so a child with no school object is not a nursery
        // child.
        api.setSelectedChild(new Student(new JSONObject("{\"id\":5,\"school\":{\"type\":\"NIDO\"}}")));
        assertTrue(api.isNurseySelected());
        api.setSelectedChild(new Student(new JSONObject("{\"id\":6}")));
        assertFalse(api.isNurseySelected());
    }
}
