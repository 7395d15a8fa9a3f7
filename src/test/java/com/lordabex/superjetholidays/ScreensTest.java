/*
 * Drives MainActivity through every drawer screen against the local test server and checks what
 * each one shows. This covers Home's slides and paging, the holiday regions and opening a detail,
 * offer destinations, the visas web page, gallery photos and videos, and About Us. Two further
 * tests cover a failed request reported as a toast and answers that arrive after their screen was
 * left. Tab highlighting is checked through assertHighlighted.
 */
package com.lordabex.superjetholidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.glide.slider.library.SliderLayout;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lordabex.superjetholidays.NavigationFragments.AboutUsFragment;
import com.lordabex.superjetholidays.NavigationFragments.GalleryFragment;
import com.lordabex.superjetholidays.NavigationFragments.HolidaysFragment;
import com.lordabex.superjetholidays.NavigationFragments.HomeFragment;
import com.lordabex.superjetholidays.NavigationFragments.OffersFragment;
import com.lordabex.superjetholidays.NavigationFragments.VisasFragment;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SuperJetStandInServer;

public class ScreensTest extends AppTestBase {

    @Test
    public void startsOnHomeAndTheDrawerReachesEveryScreen() throws Exception {
        // The activity is started without open, so the first screen can be checked as it comes up.
        activity = Robolectric.setupActivity(MainActivity.class);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(home instanceof HomeFragment);
        waitForAnswers(home, HOME_ANSWERS);
        int[] items = {R.id.nav_holidays, R.id.nav_offers, R.id.nav_visas, R.id.nav_gallery, R.id.nav_about_us, R.id.nav_home};
        Class<?>[] screens = {HolidaysFragment.class, OffersFragment.class, VisasFragment.class, GalleryFragment.class, AboutUsFragment.class, HomeFragment.class};
        String[] titles = {"Holidays", "Offers", "Visas", "Gallery", "About Us", "Home"};
        // These are the views to wait on for each screen; Visas waits on nothing, because its page
        // goes to a WebView.
        int[][] answers = {{R.id.recyclerViewHoliday}, {R.id.recyclerViewOffers}, {}, {R.id.recyclerViewGallery}, {R.id.textViewContent}, HOME_ANSWERS};
        // Home comes last, so the loop ends where it began and shows that a screen can be chosen
        // again.
        for (int i = 0; i < items.length; i++) {
            Fragment screen = pick(items[i]);
            assertTrue(screens[i].isInstance(screen));
            assertEquals(titles[i], activity.getTitle().toString());
            waitForAnswers(screen, answers[i]);
        }
    }

    @Test
    public void homeShowsTheSlidesAndPagesThroughThePackages() throws Exception {
        Fragment home = open(R.id.nav_home);
        SliderLayout slider = (SliderLayout) home.getView().findViewById(R.id.sliderLayout);
        RecyclerView packages = (RecyclerView) home.getView().findViewById(R.id.recyclerViewPackages);
        waitForRows(packages, 20);
        waitFor(() -> slider.getChildCount() == 3);
        Button loadMore = (Button) home.getView().findViewById(R.id.butnLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        // Counting network threads before and after the next page shows that the tap left no
        // further request queue running.
        long threads = networkThreads();
        loadMore.performClick();
        // The second page takes the list from 20 to 22 rows, after which the end text shows and
        // the button is hidden.
        waitForRows(packages, 22);
        assertTrue(networkThreads() <= threads);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.textViewNoMore).getVisibility());
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void holidaysListTheChosenRegionAndOpenTheDetail() throws Exception {
        Fragment holidays = open(R.id.nav_holidays);
        RecyclerView list = (RecyclerView) holidays.getView().findViewById(R.id.recyclerViewHoliday);
        waitForRows(list, 12);
        // The default region gives 12 rows, fewer than the page count of 20, and the load-more
        // button stays hidden.
        assertEquals(View.GONE, holidays.getView().findViewById(R.id.butnLoadMore).getVisibility());

        long threads = networkThreads();
        // Switching region replaces the list with the 10 international rows.
        holidays.getView().findViewById(R.id.butnHolidayInternational).performClick();
        waitForRows(list, 10);
        assertTrue(networkThreads() <= threads);
        assertHighlighted(holidays, R.id.butnHolidayInternational, R.id.butnHolidayIndia);

        // Tapping the first international row stores record 421, with its title and share link, in
        // SuperJetStorageClass before the detail screen starts.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("421", SuperJetStorageClass.getId());
        assertEquals("Paris Spring", SuperJetStorageClass.getTitle());
        assertEquals("https://www.tourbooking.example/package.php?id=421", SuperJetStorageClass.getShareUrl());

        // A new Holidays screen still highlights International, since the choice outlives the
        // fragment it was made in.
        assertHighlighted(open(R.id.nav_holidays), R.id.butnHolidayInternational, R.id.butnHolidayIndia);
    }

    @Test
    public void offersListTheChosenDestination() throws Exception {
        Fragment offers = open(R.id.nav_offers);
        RecyclerView list = (RecyclerView) offers.getView().findViewById(R.id.recyclerViewOffers);
        waitForRows(list, 3);
        assertEquals("Desert Safari", rowTitle(list, 0));

        offers.getView().findViewById(R.id.butnThailand).performClick();
        // The list is hidden from the tap until the new answer arrives.
        assertEquals(View.GONE, list.getVisibility());
        waitForRows(list, 2);
        assertEquals("Phuket Island Hop", rowTitle(list, 0));
        assertHighlighted(offers, R.id.butnThailand, R.id.butnDubai);
    }

    @Test
    public void visasLoadTheVisasPage() throws Exception {
        Fragment visas = open(R.id.nav_visas);
        WebView webView = (WebView) visas.getView().findViewById(R.id.webViewVisas);
        // Only the URL the WebView was asked to load is checked.
        assertEquals("https://www.tourbooking.example/json/webview.php?htpage=visas", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void galleryOpensPhotosZoomableAndPlaysVideos() throws Exception {
        GalleryFragment gallery = (GalleryFragment) open(R.id.nav_gallery);
        RecyclerView grid = (RecyclerView) gallery.getView().findViewById(R.id.recyclerViewGallery);
        waitForRows(grid, 3);

        // A photo tap opens a dialog holding a zoomable image view, and its positive button
        // dismisses it.
        tapRow(grid, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.imageViewTouch) != null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // Load more replaces the adapter rather than adding rows to it, so the wait compares
        // adapters.
        RecyclerView.Adapter first = grid.getAdapter();
        gallery.getView().findViewById(R.id.butnLoadMore).performClick();
        waitFor(() -> grid.getAdapter() != first && grid.findViewHolderForAdapterPosition(1) != null);
        int shown = ShadowDialog.getShownDialogs().size();
        tapRow(grid, 1);
        // Row 1 exists only after the new page, and tapping it shows exactly one more dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        gallery.getView().findViewById(R.id.butnVideos).performClick();
        waitForRows(grid, 3);
        assertHighlighted(gallery, R.id.butnVideos, R.id.butnPhotos);
        // The first video row opens a YouTube player fragment in the gallery's own child fragment
        // manager; its view here reads Playing followed by the row's video value.
        tapRow(grid, 0);
        Fragment player = gallery.getChildFragmentManager().findFragmentById(R.id.relativeLayout);
        assertTrue(player instanceof YouTubePlayerSupportFragment);
        assertEquals("Playing kERa1aV1d30", ((TextView) player.getView()).getText().toString());

        // Row 2 has no video, so a toast shows instead of a player.
        tapRow(grid, 2);
        assertEquals("Sorry No Video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsPageOneAsPlainText() throws Exception {
        Fragment about = open(R.id.nav_about_us);
        waitForAnswers(about, R.id.textViewContent);
        TextView content = (TextView) about.getView().findViewById(R.id.textViewContent);
        assertEquals("About SuperJet Holidays", ((TextView) about.getView().findViewById(R.id.textViewTitle)).getText().toString());
        assertTrue(content.getText().toString().startsWith("We plan holidays & tours since 2005."));
        // No tag survives into the shown text.
        assertFalse(content.getText().toString().contains("<"));
        assertEquals(View.VISIBLE, about.getView().findViewById(R.id.imageViewDisp1).getVisibility());
        // Only the first of the two picture views shows for this page.
        assertEquals(View.GONE, about.getView().findViewById(R.id.imageViewDisp2).getVisibility());
    }

    @Test
    public void aFailedAnswerTellsTheUser() throws Exception {
        Fragment offers = open(R.id.nav_offers);
        waitForAnswers(offers, R.id.recyclerViewOffers);
        // Changing the property redirects only requests built afterwards, here to a path the
        // server does not serve.
        System.setProperty("superjet.baseUrl", SuperJetStorageClass.getBaseUrl().replace(SuperJetStandInServer.PATH, "/json/missing.php"));
        offers.getView().findViewById(R.id.butnThailand).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());

        // Gallery's first request goes to the same path and raises the second failure toast.
        pick(R.id.nav_gallery);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersOfScreensLeftBeforeTheyCameAreDropped() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigationView);
        for (int item : new int[] {R.id.nav_about_us, R.id.nav_home, R.id.nav_offers, R.id.nav_gallery, R.id.nav_holidays}) {
            drawer.getMenu().performIdentifierAction(item, 0);
            // Each replace is committed at once, so every screen comes up and is left before any
            // answer can arrive.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        Fragment holidays = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        waitForRows((RecyclerView) holidays.getView().findViewById(R.id.recyclerViewHoliday), 12);
        // The answers of the screens left on the way come meanwhile; none may reach its screen.
        Thread.sleep(500);
        // Idling delivers the late answers; the test fails if handling any of them throws.
        idle();
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Reads the title view of a shown row, so the row must already be laid out.
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.textViewTitleHoliday)).getText().toString();
    }

    private static void assertHighlighted(Fragment screen, int chosen, int other) {
        // The chosen tab's background is a plain colour drawable of button_color, and the other
        // tab's background is some other kind of drawable.
        int highlight = screen.getResources().getColor(R.color.button_color);
        assertEquals(highlight, ((ColorDrawable) screen.getView().findViewById(chosen).getBackground()).getColor());
        assertFalse(screen.getView().findViewById(other).getBackground() instanceof ColorDrawable);
    }
}
