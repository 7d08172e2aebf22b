package it.gardeno.mydolce.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import api.BeneficiaryApi;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.BoardFragment;

public class BoardTest extends MainScreenTestCase {

    @Test
    public void listsChildrenMarksTheSelectedOneAndATapSelectsAnother() {
        BoardFragment board = shown(BoardFragment.class);
        RecyclerView list = board.getView().findViewById(R.id.childrenList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Emma Rossi", ((TextView) row(list, 0).findViewById(R.id.childFullNameLabel)).getText().toString());
        assertEquals("Matteo Rossi", ((TextView) row(list, 1).findViewById(R.id.childFullNameLabel)).getText().toString());
        assertTrue(row(list, 0).isSelected());
        assertFalse(row(list, 1).isSelected());

        row(list, 1).performClick();
        waitFor(() -> true);

        assertEquals(2L, BeneficiaryApi.getInstance().getSelectedBeneficiary().getId());
        assertFalse(row(list, 0).isSelected());
        assertTrue(row(list, 1).isSelected());
    }
}
