/*
 * Builds the home screen from two server calls sent through one Volley queue: an image slider and
 * a grid of packages. The package count is kept in SuperJetStorageClass. Each Load More tap adds
 * 20 to it and requests the grid again, and each answer replaces the adapter and uses the item
 * count to decide whether more can be offered. The slider cycles only between onStart and onStop.
 * Both requests are tagged with the fragment, so onDestroyView drops whatever is still pending.
 */
package com.lordabex.superjetholidays.NavigationFragments;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.TextSliderView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener {
    SliderLayout sliderLayout;
    RecyclerView recyclerViewPackages;
    TextView textViewNoMore;
    Button butnLoadMore;
    /**
     * Created in onCreateView and stopped in onDestroyView, so it is tied to the view's lifetime.
     */
    RequestQueue queue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container,false);

        sliderLayout = view.findViewById(R.id.sliderLayout);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setDuration(4000);

        recyclerViewPackages = view.findViewById(R.id.recyclerViewPackages);

        // The column count is read once from the orientation when the view is built: three columns
        // in landscape, two otherwise.
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }else {
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        // The grid does not take part in nested scrolling, so an enclosing scrolling view handles
        // the scroll.
        recyclerViewPackages.setNestedScrollingEnabled(false);

        // One request queue serves the view's requests.
        queue = Volley.newRequestQueue(getContext());
        // Both requests go out together, and their answers may come back in either order, since
        // each one fills only its own view.
        readSliderImages();
        readPackagesData();

        textViewNoMore = view.findViewById(R.id.textViewNoMore);
        butnLoadMore = view.findViewById(R.id.butnLoadMore);
        butnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a count of 20 becomes 40, and the grid up to 40 items is requested
                // again as a whole.
                SuperJetStorageClass.setPgctHome(SuperJetStorageClass.getPgctHome()+20);
                readPackagesData();
            }
        });

        return view;
    }
    private void readPackagesData(){

        // Unlike the category screens, this URL sends no subpageid; only the stored count goes in
        // pgct. It is still a POST with everything in the query string.
        String url = SuperJetStorageClass.getBaseUrl()+"?mname=pagesdata&pageid=4&pgct="+SuperJetStorageClass.getPgctHome();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "status", "data" or "message", or a body that is not JSON, throws
                    // JSONException and ends in the load_failed toast.
                    if (jsonObject.getString("status").equals("success")){
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // Each answer builds a new adapter that replaces the old one, instead of
                        // appending to it.
                        recyclerViewPackages.setAdapter(new AdapterHolidayRecycler(dataArray));

                        // A full page means more items may follow
                        if (dataArray.length()<20){
                            textViewNoMore.setVisibility(View.GONE);
                            butnLoadMore.setVisibility(View.GONE);
                        }else {
                            if (dataArray.length() == SuperJetStorageClass.getPgctHome()){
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
                // Any Volley failure, such as a timeout or an error status, gets the same generic
                // toast as a parse failure.
                Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // The shared tag lets onDestroyView cancel this request along with the slider request.
        request.setTag(this);
        queue.add(request);
    }

    private void readSliderImages(){

        String url = SuperJetStorageClass.getBaseUrl()+"?mname=homeslides";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")){
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // Each entry becomes one slide, with its "image" value loaded as the
                        // picture and its "title" stored in the slide's bundle under "extra".
                        // Slides are added after any already in the slider.
                        for (int i=0; i<dataArray.length(); i++){
                            TextSliderView textSliderView = new TextSliderView(getContext());
                            textSliderView.image(dataArray.getJSONObject(i).getString("image"))
                                    .setBackgroundColor(Color.WHITE)
                                    .setProgressBarVisible(true);
                            // The bundle is attached first so that getBundle has one to write the
                            // title into.
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle().putString("extra", dataArray.getJSONObject(i).getString("title"));
                            sliderLayout.addSlider(textSliderView);
                        }
                    }else {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An entry without "image" or "title" stops the loop at that point. Slides
                    // added before it stay, and no toast is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed slide request leaves the slider as it is and shows no message.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setTag(this);
        queue.add(request);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling starts again each time the fragment is back in view.
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Stopping here mirrors the start in onStart, so the slider does not cycle while the
        // fragment is out of view.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Answers still on their way are dropped with the views, and the queue's threads end.
        queue.cancelAll(this);
        queue.stop();
        super.onDestroyView();
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {

    }
}
