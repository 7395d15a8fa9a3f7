/*
 * Checks the detail screen by two routes. In the first it is reached from a Home package: the row
 * tap fills the shared fields, and the built activity shows them, lists two detail rows and two
 * pictures, and shares through a chooser. In the second, record 402 is opened directly; its answer
 * carries no details, so the service's message must appear as a toast.
 */
package com.lordabex.superjetholidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DisplayDetailActivityTest extends AppTestBase {

    @Test
    public void aPackageOnHomeOpensItsDetailsPicturesAndShare() throws Exception {
        Fragment home = open(R.id.nav_home);
        RecyclerView packages = (RecyclerView) home.getView().findViewById(R.id.recyclerViewPackages);
        waitForRows(packages, 20);
        // The tap stores the row's fields in SuperJetStorageClass and starts the activity. The
        // intent is caught here rather than launched.
        packages.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayDetailActivity.class.getName(), started.getComponent().getClassName());

        // Building from the caught intent runs onCreate, which reads the fields the tap stored.
        DisplayDetailActivity detail = Robolectric.buildActivity(DisplayDetailActivity.class, started).setup().get();
        assertEquals("Kerala Backwaters", detail.getTitle().toString());
        assertEquals("Kerala Backwaters", ((TextView) detail.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("Kerala Backwaters: five days, hotel & transfers.", ((TextView) detail.findViewById(R.id.textViewContent)).getText().toString());
        waitForRows((RecyclerView) detail.findViewById(R.id.recyclerViewDetails), 2);
        waitForRows((RecyclerView) detail.findViewById(R.id.recyclerViewGallery), 2);

        detail.findViewById(R.id.butnShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.tourbooking.example/package.php?id=401"));
    }

    @Test
    public void aRecordWithoutDetailsShowsTheServiceMessage() throws Exception {
        // Setting the fields directly takes the place of a row tap; the server answers record 402
        // without details.
        SuperJetStorageClass.setId("402");
        SuperJetStorageClass.setPageId("4");
        SuperJetStorageClass.setSubPageId("15");
        SuperJetStorageClass.setTitle("Goa Beaches");
        SuperJetStorageClass.setContent("<p>Goa</p>");
        Robolectric.setupActivity(DisplayDetailActivity.class);
        waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
