/*
 * Shows a list of images in a RecyclerView, one per element of a JSONArray, handing each element's
 * "image" string to Glide as the address to load. The adapter's context field is filled in by each
 * holder's constructor and then read when binding, so Glide gets the context of the views the
 * parent inflated.
 */
package com.lordabex.superjetholidays.AdapterClasses;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordabex.superjetholidays.R;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterContentGallery extends RecyclerView.Adapter<AdapterContentGallery.Myholder>{
    private JSONArray array;
    private Context context;

    public AdapterContentGallery(JSONArray array) {
        this.array = array;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_content_gallery,parent,false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        try {
            JSONObject jObject = array.getJSONObject(position);
            // If the element has no "image" key, getString throws, the error is printed, and a
            // reused holder keeps the picture it showed before.
            Glide.with(context).load(jObject.getString("image")).into(holder.imageViewContent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    class Myholder extends RecyclerView.ViewHolder{
        ImageView imageViewContent;
        public Myholder(@NonNull View itemView) {
            super(itemView);
            // Sets the field read by onBindViewHolder; a holder is always built before it can be
            // bound, so the field is set by then.
            context = itemView.getContext();

            imageViewContent = itemView.findViewById(R.id.imageViewContent);
        }
    }
}
