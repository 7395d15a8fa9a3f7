package com.lordabex.superjetholidays;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.SuperJetStandInServer;

/** Starts the stand-in service once, points the app at it and resets the app's shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The views that Home fills from its answers: the package list and the slider.
     */
    protected static final int[] HOME_ANSWERS = {R.id.recyclerViewPackages, R.id.sliderLayout};
    /**
     * Static, so one server serves every test in this JVM. Port 0 lets the system pick a free
     * port.
     */
    private static HttpServer server;
    protected MainActivity activity;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null) {
            server = SuperJetStandInServer.start("stubs/superjet-data.json", 0);
        }
        // Set again before each test, because some tests clear it or point it elsewhere.
        System.setProperty("superjet.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + SuperJetStandInServer.PATH);
        // The storage is static and outlives a test, so a choice made in one test would otherwise
        // leak into the next.
        SuperJetStorageClass.setHolidayId("15");
        SuperJetStorageClass.setOffersId("23");
        SuperJetStorageClass.setGalleryId("20");
        SuperJetStorageClass.setPgctHome(20);
        SuperJetStorageClass.setPgctHoliday(20);
        SuperJetStorageClass.setPgctOffers(20);
        SuperJetStorageClass.setPgctGallery(20);
    }

    /** Starts MainActivity, lets Home take its answers and picks a drawer item, as a person would. */
    protected Fragment open(int menuItemId) throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Home's answers must arrive before a new screen is picked, so they cannot land during the
        // next screen's checks.
        waitForAnswers(activity.getSupportFragmentManager().findFragmentById(R.id.content), HOME_ANSWERS);
        return pick(menuItemId);
    }

    protected Fragment pick(int menuItemId) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.navigationView);
        // Goes through the activity's listener, the same path as a tap on the drawer.
        navigationView.getMenu().performIdentifierAction(menuItemId, 0);
        // The fragment commit and any answers already posted run only when the main looper is
        // idled.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected static void idle() {
        // Robolectric's main looper runs posted work only when told to, including Volley's
        // delivery of answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Answers are fetched on Volley's network threads and posted to the main looper, so this
        // polls every 20 ms.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the screen did not show the answer in time");
    }

    protected static void waitForRows(RecyclerView recyclerView, int rows) throws Exception {
        // getChildCount() > 0 means layout has run, so findViewByPosition can return a row.
        waitFor(() -> recyclerView.getVisibility() == View.VISIBLE && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() == rows && recyclerView.getChildCount() > 0);
    }

    /**
     * Waits until each view of the screen holds what its answer brings: a list its adapter, a text
     * its text, a slider its slides. A screen left before its answers arrive is not what is tested.
     */
    protected static void waitForAnswers(Fragment screen, int... viewIds) throws Exception {
        for (int viewId : viewIds) {
            View view = screen.getView().findViewById(viewId);
            // Any view that is neither a RecyclerView nor a TextView must be a ViewGroup. An empty
            // id list returns at once.
            waitFor(() -> view instanceof RecyclerView ? ((RecyclerView) view).getAdapter() != null
                    : view instanceof TextView ? ((TextView) view).length() > 0 : ((ViewGroup) view).getChildCount() > 0);
        }
    }

    /** The live network threads of the request queues that the app has started and not stopped. */
    protected static long networkThreads() {
        // Compared before and after a reload to check that a screen stops its old queue rather
        // than adding another.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /** A finger down and up at a point of the list. */
    protected static void touch(RecyclerView recyclerView, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the detector sees a tap, not a long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    protected static void tapRow(RecyclerView recyclerView, int position) {
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // The row's centre in the list's coordinates, e.g. top 0 and height 100 give y = 50.
        touch(recyclerView, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }
}
