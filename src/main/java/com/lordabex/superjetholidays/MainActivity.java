/*
 * Hosts the app's screens in a navigation drawer. Choosing an item builds a new fragment for it,
 * puts it in the content area in place of the current one, takes the item's title and closes the
 * drawer. On first creation the home item is checked and run through the same method. The
 * ActionBarDrawerToggle ties the action bar's home button to the drawer.
 */
package com.lordabex.superjetholidays;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.lordabex.superjetholidays.NavigationFragments.AboutUsFragment;
import com.lordabex.superjetholidays.NavigationFragments.GalleryFragment;
import com.lordabex.superjetholidays.NavigationFragments.HolidaysFragment;
import com.lordabex.superjetholidays.NavigationFragments.HomeFragment;
import com.lordabex.superjetholidays.NavigationFragments.OffersFragment;
import com.lordabex.superjetholidays.NavigationFragments.VisasFragment;

/**
 * The start: a drawer of screens, each a fragment put into the content area.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);

        // This runs only on first creation. After re-creation the fragment manager brings back the
        // shown fragment, and a fresh home screen would replace it.
        if (savedInstanceState == null) {
            MenuItem home = navigationView.getMenu().findItem(R.id.nav_home);
            home.setChecked(true);
            // Checking the item does not call the listener, so the method is called here to put
            // the home screen in place.
            onNavigationItemSelected(home);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the saved state is restored makes the toggle's icon match whether the
        // drawer is open.
        toggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items go to the
        // default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_holidays:
                fragment = new HolidaysFragment();
                break;
            case R.id.nav_offers:
                fragment = new OffersFragment();
                break;
            case R.id.nav_visas:
                fragment = new VisasFragment();
                break;
            case R.id.nav_gallery:
                fragment = new GalleryFragment();
                break;
            case R.id.nav_about_us:
                fragment = new AboutUsFragment();
                break;
            default:
                // Any id not listed, nav_home among them, falls back to the home screen.
                fragment = new HomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        setTitle(item.getTitle());
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
