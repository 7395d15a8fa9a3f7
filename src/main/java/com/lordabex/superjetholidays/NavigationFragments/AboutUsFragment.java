/*
 * Builds the about-us screen: onCreateView finds the title, content and three image views, creates
 * a Volley queue and sends one POST for the page data, and the answer later fills those views on
 * the main thread. Only the first element of the answer's data array is used. A status other than
 * "success" shows the server's message, and a network error shows a load-failed toast.
 * onDestroyView cancels the request tagged with this fragment and stops the queue, so a new queue
 * is made each time the view is created again.
 */
package com.lordabex.superjetholidays.NavigationFragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lordabex.superjetholidays.R;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFragment extends Fragment {
    TextView textViewTitle,textViewContent;
    ImageView imageViewAbout;
    ImageView imageViewDisp1,imageViewDisp2;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view  = inflater.inflate(R.layout.fragment_about_us,container,false);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewContent = view.findViewById(R.id.textViewContent);
        imageViewAbout = view.findViewById(R.id.imageViewAbout);
        imageViewDisp1 = view.findViewById(R.id.imageViewDisp1);
        imageViewDisp2 = view.findViewById(R.id.imageViewDisp2);

        // One request queue serves the view's requests.
        requestQueue = Volley.newRequestQueue(getContext());
        // All views are found before the request is sent, so the response handler finds every
        // field set.
        readAboutUsData();
        return view;
    }

    /**
     * Requests the page 1 content and fills the title, text and up to three images.
     */
    private void readAboutUsData() {
        // The page id travels in the query string; the POST sends no body parameters.
        String url = SuperJetStorageClass.getBaseUrl() + "?mname=pagesdata&pageid=1";
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.getString("status").equals("success")){
                        JSONArray jArray = jObject.getJSONArray("data");
                        // An empty data array makes getJSONObject(0) throw, which is caught below
                        // and leaves the views as they were inflated.
                        JSONObject jObject1 = jArray.getJSONObject(0);

                        // Views hidden here stay hidden for the life of this view, since each view
                        // is filled by a single response.
                        if (jObject1.getString("image").equals("No Image")){
                            imageViewAbout.setVisibility(View.GONE);
                        }else {
                            Glide.with(AboutUsFragment.this).load(jObject1.getString("image")).into(imageViewAbout);
                        }

                        if (jObject1.getString("title").equals("")){
                            textViewTitle.setVisibility(View.GONE);
                        }else {
                            textViewTitle.setText(jObject1.getString("title"));
                        }
                        textViewContent.setText(SuperJetStorageClass.replaceString(jObject1.getString("content")));

                        // The "iatamember" and "taaimember" fields follow the same rule as
                        // "image": the text "No Image" hides the view, and any other value is
                        // loaded into it.
                        if (jObject1.getString("iatamember").equals("No Image")){
                            imageViewDisp1.setVisibility(View.GONE);
                        }else{
                            Glide.with(AboutUsFragment.this).load(jObject1.getString("iatamember")).into(imageViewDisp1);
                        }

                        if (jObject1.getString("taaimember").equals("No Image")){
                            imageViewDisp2.setVisibility(View.GONE);
                        }else{
                            Glide.with(AboutUsFragment.this).load(jObject1.getString("taaimember")).into(imageViewDisp2);
                        }

                    }else {
                        // A status other than "success" reads "message"; if that key is missing,
                        // the exception is printed and no toast appears.
                        Toast.makeText(getContext(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // The tag lets onDestroyView cancel this request by fragment.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        // Answers still on their way are dropped with the views, and the queue's threads end.
        requestQueue.cancelAll(this);
        requestQueue.stop();
        super.onDestroyView();
    }
}
