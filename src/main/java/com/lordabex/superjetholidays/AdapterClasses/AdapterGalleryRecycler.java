/*
 * Fills a gallery grid from a JSONArray whose elements carry a "title" and an "image" string.
 * Binding reads the element at the position, hides the title when it is empty and the image when
 * it reads "No Image", and otherwise shows and fills each. Glide uses the context that the holder
 * constructor stores in the adapter's field, and that constructor has run before any holder is
 * bound.
 */
package com.lordabex.superjetholidays.AdapterClasses;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.superjetholidays.R;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterGalleryRecycler extends RecyclerView.Adapter<AdapterGalleryRecycler.MyHolder> {
    private JSONArray array;
    private Context context;

    public AdapterGalleryRecycler(JSONArray array) {
        this.array = array;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_gallery,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            JSONObject jObject = array.getJSONObject(position);
            // A view hidden here is shown again for a later item that has it, as holders are reused.
            if (jObject.getString("title").equals("")){
                holder.textViewTitle.setVisibility(View.GONE);
            }else {
                holder.textViewTitle.setVisibility(View.VISIBLE);
                holder.textViewTitle.setText(jObject.getString("title"));
            }

            // Only the exact text "No Image" hides the picture; any other value, an empty one
            // included, is passed to Glide.
            if (jObject.getString("image").equals("No Image")){
                holder.imageViewGallery.setVisibility(View.GONE);
            }else {
                holder.imageViewGallery.setVisibility(View.VISIBLE);
                Glide.with(context).load(jObject.getString("image")).into(holder.imageViewGallery);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView textViewTitle;
        ImageView imageViewGallery;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Sets the adapter field read by onBindViewHolder; onCreateViewHolder always builds a
            // holder before it can be bound.
            context = itemView.getContext();
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            imageViewGallery = itemView.findViewById(R.id.imageViewGallery);

        }
    }
}
