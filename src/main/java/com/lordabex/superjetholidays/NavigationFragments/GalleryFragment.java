/*
 * Shows a photo or video gallery in a grid with paging. The current subpage id and item count live
 * in SuperJetStorageClass, so they outlast this view. The Photos and Videos buttons set the id to
 * "20" or "21" and reset the count to 20, Load More raises the count by 20, and each change calls
 * readGalleryData, which requests that many items and rebuilds the grid from the answer. The same
 * answer is stored with SuperJetStorageClass.setArray, and the tap listener reads items from
 * there: a photo opens in a zoomable dialog, and a video plays in a YouTube fragment added over
 * the layout.
 */
package com.lordabex.superjetholidays.NavigationFragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lordabex.superjetholidays.AdapterClasses.AdapterGalleryRecycler;
import com.lordabex.superjetholidays.AdapterClasses.RecyclerItemClickListeners;
import com.lordabex.superjetholidays.R;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {
    RecyclerView recyclerViewGallery;
    TextView textViewNoMore;
    Button butnLoadMore;
    LinearLayout linearLayout;

    /**
     * Created anew for each video tap and added to the child fragment manager.
     */
    YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Holds the last player that was set up without being restored.
     */
    private YouTubePlayer YPlayer;
    /**
     * The touch listener now on the grid, kept so the next response can remove it before adding
     * its own; it is null until the first response.
     */
    RecyclerItemClickListeners itemClickListeners;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gallery,container,false);
        recyclerViewGallery = view.findViewById(R.id.recyclerViewGallery);

        // Three columns in landscape and two otherwise, read once when the view is created.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerViewGallery.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }else {
            recyclerViewGallery.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        recyclerViewGallery.setNestedScrollingEnabled(false);
        // One request queue serves the view's requests.
        requestQueue = Volley.newRequestQueue(getContext());
        // Sent before textViewNoMore and butnLoadMore are found below; Volley delivers the answer
        // later on the main thread, after onCreateView has returned, so those fields are set by
        // then.
        readGalleryData();

        final Button butnPhotos = view.findViewById(R.id.butnPhotos);
        final Button butnVideos = view.findViewById(R.id.butnVideos);
        butnPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos resets the count to 20, so paging starts again from the first page of the
                // new tab.
                SuperJetStorageClass.setGalleryId("20");
                SuperJetStorageClass.setPgctGallery(20);
                // The grid stays hidden until a successful response shows it again; if the request
                // fails, it remains hidden.
                recyclerViewGallery.setVisibility(View.GONE);
                readGalleryData();

                butnVideos.setBackgroundResource(android.R.drawable.btn_default);
                butnPhotos.setBackgroundColor(getResources().getColor(R.color.button_color));
            }
        });
        butnVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as Photos, with subpage id "21".
                SuperJetStorageClass.setGalleryId("21");
                SuperJetStorageClass.setPgctGallery(20);
                recyclerViewGallery.setVisibility(View.GONE);
                readGalleryData();

                butnPhotos.setBackgroundResource(android.R.drawable.btn_default);
                butnVideos.setBackgroundColor(getResources().getColor(R.color.button_color));
            }
        });

        // The highlight follows the stored id, so a recreated view marks the tab that was last
        // chosen; any id other than "20" marks Videos.
        if (SuperJetStorageClass.getGalleryId().equals("20")){
            butnVideos.setBackgroundResource(android.R.drawable.btn_default);
            butnPhotos.setBackgroundColor(getResources().getColor(R.color.button_color));
        }else {
            butnPhotos.setBackgroundResource(android.R.drawable.btn_default);
            butnVideos.setBackgroundColor(getResources().getColor(R.color.button_color));
        }

        textViewNoMore = view.findViewById(R.id.textViewNoMore);
        butnLoadMore = view.findViewById(R.id.butnLoadMore);
        butnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the count by one page of 20, for example from 20 to 40; the next answer
                // replaces the whole list rather than adding to it.
                SuperJetStorageClass.setPgctGallery(SuperJetStorageClass.getPgctGallery()+20);
                readGalleryData();
            }
        });
        linearLayout = view.findViewById(R.id.linearlayout);


        return view;
    }

    private void readGalleryData(){
        // Example: photos after one Load More ask for subpageid=20&pgct=40.
        String url = SuperJetStorageClass.getBaseUrl() + "?mname=pagesdata&pageid=6&subpageid=" + SuperJetStorageClass.getGalleryId()+"&pgct="+SuperJetStorageClass.getPgctGallery();
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.getString("status").equals("success")){
                        JSONArray jArray = jObject.getJSONArray("data");
                        // A new adapter over the whole answer replaces the old one, so the grid
                        // shows exactly the returned items.
                        AdapterGalleryRecycler adapterGalleryRecycler = new AdapterGalleryRecycler(jArray);
                        recyclerViewGallery.setAdapter(adapterGalleryRecycler);

                        if (recyclerViewGallery.getVisibility()==View.GONE){
                            recyclerViewGallery.setVisibility(View.VISIBLE);
                        }

                        // Worked cases with a count of 40: 12 items hide both the note and the
                        // button, 40 items show Load More, and 33 items show the no-more note. On
                        // the first page, a full 20 shows Load More.
                        if (jArray.length()<20){
                            textViewNoMore.setVisibility(View.GONE);
                            butnLoadMore.setVisibility(View.GONE);
                        }else if (jArray.length()==SuperJetStorageClass.getPgctGallery()){
                            textViewNoMore.setVisibility(View.GONE);
                            butnLoadMore.setVisibility(View.VISIBLE);
                        }else {
                            textViewNoMore.setVisibility(View.VISIBLE);
                            butnLoadMore.setVisibility(View.GONE);
                        }

                        // Kept so the tap listener reads the same items the grid shows; the tapped
                        // position indexes this array.
                        SuperJetStorageClass.setArray(jObject.getJSONArray("data"));

                        // The touch listener of the previous response is replaced, so one tap
                        // fires once.
                        recyclerViewGallery.removeOnItemTouchListener(itemClickListeners);
                        itemClickListeners = new RecyclerItemClickListeners(getContext(), recyclerViewGallery, new RecyclerItemClickListeners.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                try {
                                    final JSONArray array  = SuperJetStorageClass.getArray();
                                    JSONObject jObject1 = array.getJSONObject(position);

                                    // Subpage "20" items open as photos; any other value is
                                    // treated as a video.
                                    if (jObject1.getString("subpageid").equals("20")){
                                        AlertDialog.Builder builder;

                                        // Inflated with no parent because the dialog supplies its
                                        // own container.
                                        View layout = getLayoutInflater().inflate(R.layout.layout_image_fullscreen,null);
                                        ImageViewTouch imageViewTouch= layout.findViewById(R.id.imageViewTouch);
                                        Glide.with(getContext()).load(array.getJSONObject(position).getString("image")).into(imageViewTouch);

                                        builder = new AlertDialog.Builder(getContext());
                                        // Not cancelable, so only the Close button dismisses the
                                        // dialog.
                                        builder.setCancelable(false);
                                        builder.setView(layout);
                                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.show();

                                    }else {
                                        // An empty videocode shows a toast and adds no player.
                                        String videoCode = array.getJSONObject(position).getString("videocode");
                                        if(!videoCode.isEmpty()){
                                            /*************************************************************************************************************************************
                                             * This Method will initialize the Youtube video
                                             ************************************************************************************************************************************/
                                            youTubePlayerFragment  = YouTubePlayerSupportFragment.newInstance();
                                            // Added on top of R.id.relativeLayout and put on the
                                            // back stack, so Back removes the player; each tap
                                            // adds another fragment.
                                            getChildFragmentManager().beginTransaction().addToBackStack(null).add(R.id.relativeLayout,youTubePlayerFragment).commit();
                                            // Initialization is asynchronous, so the video starts
                                            // in the listener, not here.
                                            displayVideo(videoCode);
                                        }else {
                                            Toast.makeText(getContext(), "Sorry No Video", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLongItemClick(View view, int position) {

                            }
                        });
                        recyclerViewGallery.addOnItemTouchListener(itemClickListeners);

                    }else {
                        Toast.makeText(getContext(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, or that lacks a key, shows the load-failed
                    // toast as well as printing the error.
                    Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        stringRequest.setTag(this);
        // An answer still on its way for the other tab or count is dropped, so only the newest
        // grid shows.
        requestQueue.cancelAll(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Initializes the newly added player fragment and starts videoCode once the player is ready.
     */
    private void displayVideo(final String videoCode) {
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {

                // The flag is true when the player was restored from saved state; only a fresh
                // player is cued and played.
                if (!b) {
                    YPlayer = youTubePlayer;
                    // cueVideo loads the video without starting it, and play then starts it.
                    YPlayer.cueVideo(videoCode);
                    YPlayer.play();
                }

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Answers still on their way are dropped with the views, and the queue's threads end.
        requestQueue.cancelAll(this);
        // stop ends this queue for good; onCreateView makes a new one when the view comes back.
        requestQueue.stop();
        super.onDestroyView();
    }
}
