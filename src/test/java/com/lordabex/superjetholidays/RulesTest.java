/*
 * Tests rules that need no drawer navigation: the plain-text conversion, the base URL setting,
 * cell reuse in two adapters, and how RecyclerItemClickListeners tells a long press from a tap and
 * from a touch beside the rows.
 */
package com.lordabex.superjetholidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lordabex.superjetholidays.AdapterClasses.AdapterGalleryRecycler;
import com.lordabex.superjetholidays.AdapterClasses.AdapterHolidayRecycler;
import com.lordabex.superjetholidays.AdapterClasses.AdapterPagesDataRecycler;
import com.lordabex.superjetholidays.AdapterClasses.RecyclerItemClickListeners;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class RulesTest extends AppTestBase {

    @Test
    public void replaceStringTurnsHtmlIntoPlainTextWithItsLineBreaks() {
        // Paragraph ends give a blank line and <br> a single newline. The newline after the last
        // paragraph is trimmed away.
        assertEquals("Tours & visas\n\nFlights\nHotels", SuperJetStorageClass.replaceString("<p>Tours &amp; <b>visas</b></p><p>Flights<br>Hotels</p>"));
    }

    @Test
    public void theBaseUrlIsTheServiceUnlessTheSettingPointsElsewhere() {
        System.clearProperty("superjet.baseUrl");
        assertEquals("https://www.tourbooking.example/json/appjson.php", SuperJetStorageClass.getBaseUrl());
        // Only the returned string is checked; nothing connects to this address.
        System.setProperty("superjet.baseUrl", "http://127.0.0.1:9/json/appjson.php");
        assertEquals("http://127.0.0.1:9/json/appjson.php", SuperJetStorageClass.getBaseUrl());
    }

    @Test
    public void aReusedCellShowsTheTitleAndImageOfItsNewRow() throws Exception {
        FrameLayout parent = new FrameLayout(Robolectric.setupActivity(Activity.class));
        // Row 0 has an empty title and the image value No Image, while row 1 has both filled.
        // Binding row 1 into a cell that has just shown row 0 must leave its title and image
        // visible.
        JSONArray rows = new JSONArray("[{\"title\":\"\",\"image\":\"No Image\",\"content\":\"\"},"
                + "{\"title\":\"Goa\",\"image\":\"https://www.tourbooking.example/images/goa.jpg\",\"content\":\"Beaches\"}]");
        RecyclerView.Adapter[] adapters = {new AdapterGalleryRecycler(rows), new AdapterPagesDataRecycler(rows)};
        int[] images = {R.id.imageViewGallery, R.id.imageViewDetail};
        for (int i = 0; i < adapters.length; i++) {
            // View type 0 serves both adapters here. The same holder is bound twice, as a
            // RecyclerView does when it reuses a cell.
            RecyclerView.ViewHolder cell = adapters[i].createViewHolder(parent, 0);
            adapters[i].bindViewHolder(cell, 0);
            adapters[i].bindViewHolder(cell, 1);
            assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.textViewTitle).getVisibility());
            assertEquals(View.VISIBLE, cell.itemView.findViewById(images[i]).getVisibility());
        }
    }

    @Test
    public void aLongPressCallsOnlyTheLongClickAndATouchOffTheRowsCallsNothing() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AdapterHolidayRecycler(new JSONArray("[{\"title\":\"One\",\"image\":\"No Image\"}]")));
        host.setContentView(list);
        List<String> calls = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerItemClickListeners(host, list, new RecyclerItemClickListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                calls.add("click " + position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
                calls.add("long " + position);
            }
        }));
        // Idling lets the list lay out, so its one row exists as child 0.
        idle();

        View row = list.getChildAt(0);
        // Ten pixels below the only row, findChildViewUnder finds nothing, so neither callback
        // runs.
        touch(list, 10, row.getBottom() + 10);
        assertTrue(calls.isEmpty());

        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the clock past the long-press timeout lets the detector's delayed long press
        // fire while the finger is still down, which gives the long callback for row 0.
        shadowOf(host.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // A finger-up after a long press is not a single tap, so no click is added.
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("[long 0]", calls.toString());
    }
}
