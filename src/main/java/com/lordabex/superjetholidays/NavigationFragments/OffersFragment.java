/*
 * Shows offers for one of two destinations, fetched from the server with Volley and paged by a
 * growing item count. The chosen offers id and the count are kept in SuperJetStorageClass, where
 * the destination buttons, the Load More handler and readOffersData all share them. A destination
 * tap resets the count to 20, hides the list and fetches again, and a Load More tap adds 20 and
 * fetches again. Each answer replaces the adapter, shows the list again and uses the item count to
 * decide whether more can be offered. Requests are tagged with the fragment so that a newer
 * request, or the end of the view, cancels pending ones.
 */
package com.lordabex.superjetholidays.NavigationFragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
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

public class OffersFragment extends Fragment {
    RecyclerView recyclerViewOffers;
    TextView textViewNoMore;
    Button butnLoadMore;
    /**
     * If a bottom sheet is held here and showing, it is closed once an answer has been handled.
     */
    BottomSheetDialog dialog;
    /**
     * Created in onCreateView and stopped in onDestroyView, so it lives only as long as the view.
     */
    RequestQueue queue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_offers,container,false);

        recyclerViewOffers = v.findViewById(R.id.recyclerViewOffers);
        // Chosen once when the view is built: two columns in landscape, a single vertical list
        // otherwise.
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            recyclerViewOffers.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }else {
            recyclerViewOffers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }

        recyclerViewOffers.setNestedScrollingEnabled(false);

        // One request queue serves the view's requests.
        queue = Volley.newRequestQueue(getContext());
        // The first load uses the last stored destination and count, so coming back to this screen
        // shows the previous choice.
        readOffersData();

        final Button butnDubai = v.findViewById(R.id.butnDubai);
        final Button butnThailand = v.findViewById(R.id.butnThailand);

        butnDubai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuperJetStorageClass.setOffersId("23");
                // A new destination starts paging again at 20 items.
                SuperJetStorageClass.setPgctOffers(20);
                // The list stays hidden until the answer for the new destination arrives, and
                // onResponse makes it visible again.
                recyclerViewOffers.setVisibility(View.GONE);
                readOffersData();
                butnThailand.setBackgroundResource(android.R.drawable.btn_default);
                // Only the tapped button keeps the highlight colour, and the other goes back to
                // the stock background.
                butnDubai.setBackgroundColor(getResources().getColor(R.color.button_color));
            }
        });

        butnThailand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuperJetStorageClass.setOffersId("24");
                SuperJetStorageClass.setPgctOffers(20);
                recyclerViewOffers.setVisibility(View.GONE);
                readOffersData();
                butnDubai.setBackgroundResource(android.R.drawable.btn_default);
                butnThailand.setBackgroundColor(getResources().getColor(R.color.button_color));
            }
        });

        // The highlight is restored from the stored id: "23" marks the Dubai button, and any other
        // value marks Thailand.
        if (SuperJetStorageClass.getOffersId().equals("23")){
            butnThailand.setBackgroundResource(android.R.drawable.btn_default);
            butnDubai.setBackgroundColor(getResources().getColor(R.color.button_color));
        }else {
            butnDubai.setBackgroundResource(android.R.drawable.btn_default);
            butnThailand.setBackgroundColor(getResources().getColor(R.color.button_color));
        }

        textViewNoMore = v.findViewById(R.id.textViewNoMore);
        butnLoadMore = v.findViewById(R.id.butnLoadMore);
        butnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a count of 40 becomes 60, and the list up to 60 items is requested
                // again as a whole.
                SuperJetStorageClass.setPgctOffers(SuperJetStorageClass.getPgctOffers()+20);
                readOffersData();
            }
        });

        return v;
    }

    private void readOffersData(){
        // pageid is 3 here, and subpageid carries the stored destination id. All parameters are
        // sent in the query string of a POST.
        String url = SuperJetStorageClass.getBaseUrl()+"?mname=pagesdata&pageid=3&subpageid="+SuperJetStorageClass.getOffersId()+"&pgct="+SuperJetStorageClass.getPgctOffers();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "status", "data" or "message", or a body that is not JSON, throws
                    // JSONException and ends in the load_failed toast.
                    if (jsonObject.getString("status").equals("success")){
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // A new adapter built from this answer replaces the previous one; nothing
                        // is appended.
                        recyclerViewOffers.setAdapter(new AdapterHolidayRecycler(dataArray));
                        if (recyclerViewOffers.getVisibility() == View.GONE){
                            recyclerViewOffers.setVisibility(View.VISIBLE);
                        }

                        // A full page means more items may follow
                        if (dataArray.length()<20){
                            textViewNoMore.setVisibility(View.GONE);
                            butnLoadMore.setVisibility(View.GONE);
                        }else {
                            if (dataArray.length() == SuperJetStorageClass.getPgctOffers()){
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

                // This runs after a success, a server-side failure or a parse error alike, but not
                // after a network error, which goes to onErrorResponse instead.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A list hidden by a destination switch stays hidden after this error until a
                // later answer succeeds.
                Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(this);
        // An answer still on its way for an earlier choice is dropped, so only the newest list shows.
        queue.cancelAll(this);
        // Adding after the cancel keeps the new request, which carries the same tag, from being
        // dropped.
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
