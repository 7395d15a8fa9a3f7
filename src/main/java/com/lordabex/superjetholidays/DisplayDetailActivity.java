/*
 * Shows one record that another screen stored in SuperJetStorageClass before starting this
 * activity. onCreate fills the title, plain-text content and image from those static fields at
 * once, then readDetailData posts one request built from the record's ids. A success answer fills
 * a vertical detail list and a horizontal picture list; any other status shows the service's
 * message as a toast. The share button sends the title and share URL through a chooser, and
 * onDestroy stops the queue that readDetailData made.
 */
package com.lordabex.superjetholidays;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.lordabex.superjetholidays.AdapterClasses.AdapterContentGallery;
import com.lordabex.superjetholidays.AdapterClasses.AdapterPagesDataRecycler;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of the row that AdapterHolidayRecycler stored: its title, image and content, the detail
 * rows and pictures that the service holds for it, and a share action.
 */
public class DisplayDetailActivity extends AppCompatActivity {
    RecyclerView recyclerViewDetails, recyclerViewGallery;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_detail);

        // The record comes from static fields, not from the intent, so they must be set before the
        // activity starts; the test sets them by hand for record 402.
        setTitle(SuperJetStorageClass.getTitle());
        ((TextView) findViewById(R.id.textViewTitle)).setText(SuperJetStorageClass.getTitle());
        ((TextView) findViewById(R.id.textViewContent)).setText(SuperJetStorageClass.replaceString(SuperJetStorageClass.getContent()));
        Glide.with(this).load(SuperJetStorageClass.getImage()).into((ImageView) findViewById(R.id.imageViewImage));

        recyclerViewDetails = (RecyclerView) findViewById(R.id.recyclerViewDetails);
        recyclerViewDetails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewDetails.setNestedScrollingEnabled(false);
        recyclerViewGallery = (RecyclerView) findViewById(R.id.recyclerViewGallery);
        recyclerViewGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.butnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Title and link go on two lines, so a receiving app gets the name first and the
                // package link below it.
                intent.putExtra(Intent.EXTRA_TEXT, SuperJetStorageClass.getTitle() + "\n" + SuperJetStorageClass.getShareUrl());
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });

        // This runs after both lists have their layout managers, because the answer sets their
        // adapters.
        readDetailData();
    }

    private void readDetailData() {
        // For id 402, page 4 and subpage 15, this gives the base URL plus
        // ?mname=pagesdetail&id=402&pageid=4&subpageid=15.
        String url = SuperJetStorageClass.getBaseUrl() + "?mname=pagesdetail&id=" + SuperJetStorageClass.getId()
                + "&pageid=" + SuperJetStorageClass.getPageId() + "&subpageid=" + SuperJetStorageClass.getSubPageId();
        queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Volley delivers the answer on the main thread, so views and toasts are set
                    // here directly. A missing status field throws, which lands in the catch
                    // below.
                    if (jsonObject.getString("status").equals("success")) {
                        recyclerViewDetails.setAdapter(new AdapterPagesDataRecycler(jsonObject.getJSONArray("data")));
                        // If data is present but gallery is missing, the details list is already
                        // filled when getJSONArray throws, and the picture list stays empty.
                        recyclerViewGallery.setAdapter(new AdapterContentGallery(jsonObject.getJSONArray("gallery")));
                    } else {
                        Toast.makeText(DisplayDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The queue's threads end with the screen.
        queue.stop();
        super.onDestroy();
    }
}
