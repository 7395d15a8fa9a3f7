/*
 * Shows holiday packages for one of two categories, fetched from the server with Volley and paged
 * by a growing item count. The chosen category id and the count are kept in SuperJetStorageClass,
 * so the buttons, the Load More handler and readHolidayData all read and write the same values. A
 * category tap resets the count to 20 and fetches again. A Load More tap adds 20 and fetches
 * again. Each answer replaces the adapter and uses the item count to decide whether more can be
 * offered, and every request is tagged with the fragment so that a newer request, or the end of
 * the view, cancels older ones still pending.
 */
package com.lordabex.superjetholidays.NavigationFragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lordabex.superjetholidays.AdapterClasses.AdapterHolidayRecycler;
import com.lordabex.superjetholidays.R;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidaysFragment extends Fragment {
    RecyclerView recyclerViewHoliday;
    TextView textViewNoMore;
    Button butnLoadMore;
    /**
     * Created in onCreateView and stopped in onDestroyView, so it lives only as long as the view.
     */
    RequestQueue queue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_holidays,container,false);

        recyclerViewHoliday = view.findViewById(R.id.recyclerViewHoliday);

            // The layout is picked once, when the view is built: two columns in landscape, a
            // single vertical list otherwise.
            if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
                recyclerViewHoliday.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }else {
                recyclerViewHoliday.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            }

        // The list does not take part in nested scrolling, so an enclosing scrolling view handles
        // the scroll.
        recyclerViewHoliday.setNestedScrollingEnabled(false);

        // One request queue serves the view's requests.
        queue = Volley.newRequestQueue(getContext());
        // The first load uses whatever category and count were last stored, so coming back to this
        // screen shows the previous choice.
        readHolidayData();

        final Button butnHolidayIndia = view.findViewById(R.id.butnHolidayIndia);
        final Button butnHolidayInternational = view.findViewById(R.id.butnHolidayInternational);

        butnHolidayIndia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching category starts paging again at 20 items.
                SuperJetStorageClass.setHolidayId("15");
                SuperJetStorageClass.setPgctHoliday(20);
                readHolidayData();
                // Hiding after the call still comes first, because Volley delivers the answer on
                // the main thread only after this handler returns. onResponse makes the list
                // visible again.
                recyclerViewHoliday.setVisibility(View.GONE);
                // Only the tapped button keeps the highlight colour, and the other goes back to
                // the stock background.
                butnHolidayInternational.setBackgroundResource(android.R.drawable.btn_default);
                butnHolidayIndia.setBackgroundColor(getResources().getColor(R.color.button_color));
            }
        });
        butnHolidayInternational.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuperJetStorageClass.setHolidayId("16");
                SuperJetStorageClass.setPgctHoliday(20);
                readHolidayData();
                recyclerViewHoliday.setVisibility(View.GONE);
                butnHolidayIndia.setBackgroundResource(android.R.drawable.btn_default);
                butnHolidayInternational.setBackgroundColor(getResources().getColor(R.color.button_color));
            }
        });

        // The highlight is restored from the stored id: "15" marks India, and any other value
        // marks International.
        if (SuperJetStorageClass.getHolidayId().equals("15")) {
            butnHolidayInternational.setBackgroundResource(android.R.drawable.btn_default);
            butnHolidayIndia.setBackgroundColor(getResources().getColor(R.color.button_color));
        }else {
            butnHolidayIndia.setBackgroundResource(android.R.drawable.btn_default);
            butnHolidayInternational.setBackgroundColor(getResources().getColor(R.color.button_color));
        }

        textViewNoMore = view.findViewById(R.id.textViewNoMore);
        butnLoadMore = view.findViewById(R.id.butnLoadMore);
        butnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a count of 40 becomes 60, and the list up to 60 items is requested
                // again rather than only the next 20.
                SuperJetStorageClass.setPgctHoliday(SuperJetStorageClass.getPgctHoliday()+20);
                readHolidayData();
            }
        });

        return view;
    }

    private void readHolidayData(){
        // Every parameter travels in the query string even though the request is a POST. subpageid
        // selects the category, and pgct carries the stored count.
        String url = SuperJetStorageClass.getBaseUrl()+"?mname=pagesdata&pageid=4&subpageid="+SuperJetStorageClass.getHolidayId()+"&pgct="+SuperJetStorageClass.getPgctHoliday();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "status" or "message", or a body that is not JSON, throws
                    // JSONException and ends in the load_failed toast below.
                    if (jsonObject.getString("status").equals("success")){
                        if (recyclerViewHoliday.getVisibility() == View.GONE){
                            recyclerViewHoliday.setVisibility(View.VISIBLE);
                        }
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // A new adapter built from this answer's array replaces the previous one;
                        // nothing is appended.
                        recyclerViewHoliday.setAdapter(new AdapterHolidayRecycler(dataArray));

                        // A full page means more items may follow
                        if (dataArray.length()<20){
                            textViewNoMore.setVisibility(View.GONE);
                            butnLoadMore.setVisibility(View.GONE);
                        }else {
                            if (dataArray.length() == SuperJetStorageClass.getPgctHoliday()){
                                textViewNoMore.setVisibility(View.GONE);
                                butnLoadMore.setVisibility(View.VISIBLE);
                            }else {
                                textViewNoMore.setVisibility(View.VISIBLE);
                                butnLoadMore.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only shows a toast. A list hidden by a category switch
                // stays hidden until a later answer succeeds.
                Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(this);
        // An answer still on its way for an earlier choice is dropped, so only the newest list shows.
        queue.cancelAll(this);
        // The request is added after the cancel, so the new request, which carries the same tag,
        // is not dropped along with the old ones.
        queue.add(request);
    }

    @Override
    public void onDestroyView() {
        // Answers still on their way are dropped with the views, and the queue's threads end.
        queue.cancelAll(this);
        queue.stop();
        super.onDestroyView();
    }
}
