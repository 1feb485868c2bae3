/*
 * Robolectric tests of the AddNewBranch form against the test server from ServerTestBase. Each
 * test opens the screen with a GPS fix already given, fills the form through the helpers and
 * clicks. It then checks the toast, the form fields and the branches the server recorded.
 */
package com.Selvedex.attendance;

import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import soap.AttendanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddNewBranchTest extends ServerTestBase {
    private AddNewBranch activity;

    /**
     * The fix is given before the activity is built; the first test expects its coordinates in the
     * form.
     */
    @Before
    public void openWithAFix() {
        giveFix(LocationManager.GPS_PROVIDER, 30.7333, 76.7794, false);
        activity = Robolectric.buildActivity(AddNewBranch.class).setup().get();
        idle();
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Every save uses area 100, which aFullFormInsertsTheBranch checks on the stored branch.
     */
    private void save(String name, String address) {
        type(R.id.et_bname, name);
        type(R.id.et_badd, address);
        type(R.id.areadata, "100");
        click(R.id.btn_save_company_master);
    }

    @Test
    public void companiesAndCoordinatesAreFilledIn() {
        Spinner companies = activity.findViewById(R.id.spinnercname);
        // Both company names are expected in the spinner in this order, with no extra entry.
        assertEquals(2, companies.getCount());
        assertEquals("Demo Industries", companies.getItemAtPosition(0));
        assertEquals("Demo Exports", companies.getItemAtPosition(1));
        assertEquals("30.7333", text(R.id.latitude));
        assertEquals("76.7794", text(R.id.longitude));
    }

    @Test
    public void anEmptyBranchNameIsRefusedAndNothingIsSent() {
        save("", "Sector 17");

        assertEquals("Please Enter Branch Name!", ShadowToast.getTextOfLatestToast());
        // An empty branch list for Demo Industries shows the request never reached the server.
        assertTrue(server.branches("demo", "Demo Industries").isEmpty());
    }

    @Test
    public void aFullFormInsertsTheBranch() {
        ((Spinner) activity.findViewById(R.id.spinnercname)).setSelection(1);
        // With position 1 selected, the branch must land under Demo Exports, the second company.
        save("Chandigarh", "Sector 17");

        AttendanceServer.Branch branch = server.branches("demo", "Demo Exports").get(0);
        assertEquals("Chandigarh", branch.name);
        assertEquals("Sector 17", branch.address);
        assertEquals("30.7333", branch.lat);
        assertEquals("76.7794", branch.lon);
        assertEquals("100", branch.area);
        assertEquals("Branch Chandigarh saved", ShadowToast.getTextOfLatestToast());
        // A successful save clears the name and address fields.
        assertEquals("", text(R.id.et_bname));
        assertEquals("", text(R.id.et_badd));
    }

    @Test
    public void aFailedSaveOrUpdateKeepsTheFormAndSaysSo() {
        // The first save succeeds and clears the form; stopping the server makes the second one
        // fail.
        save("Chandigarh", "Sector 17");
        server.stop();
        save("Mohali", "Phase 7");
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Mohali", text(R.id.et_bname));
        assertEquals("Phase 7", text(R.id.et_badd));

        // Clearing the recorded toasts makes the next assertion prove that the update click raised
        // its own toast.
        ShadowToast.reset();
        click(R.id.update);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
