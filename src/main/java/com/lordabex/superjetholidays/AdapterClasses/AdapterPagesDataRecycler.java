/*
 * Shows page entries from a JSONArray, each with an optional picture, an optional title and a
 * content text. The content string goes through SuperJetStorageClass.replaceString before it
 * reaches its TextView. Each holder's constructor stores its view's context in the adapter field,
 * and Glide then uses that context during binding.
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
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterPagesDataRecycler extends RecyclerView.Adapter<AdapterPagesDataRecycler.MyHolder> {
    private JSONArray array;
    private Context context;

    public AdapterPagesDataRecycler(JSONArray array) {
        this.array = array;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pagesdata,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // Positions run from 0 to array.length()-1, the same range that getItemCount reports.
            JSONObject jObject = array.getJSONObject(position);
            // "No Image" and an empty title are hidden with GONE, and shown again for a later item
            // that has them, as holders are reused.
            if (jObject.getString("image").equals("No Image")){
                holder.imageViewDetail.setVisibility(View.GONE);
            }else {
                holder.imageViewDetail.setVisibility(View.VISIBLE);
                Glide.with(context).load(jObject.getString("image")).into(holder.imageViewDetail);
            }
            if (jObject.getString("title").equals("")){
                holder.textViewTitle.setVisibility(View.GONE);
            }else {
                holder.textViewTitle.setVisibility(View.VISIBLE);
                holder.textViewTitle.setText(jObject.getString("title"));
            }

            // Unlike the image and the title, the content is always shown; a missing "content" key
            // throws after the image and title have already been set for this row.
            holder.textViewContent.setText(SuperJetStorageClass.replaceString(jObject.getString("content")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView textViewTitle,textViewContent;
        ImageView imageViewDetail;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Sets the context read by onBindViewHolder; a holder is always created before it is
            // bound, so the field is set by then.
            context = itemView.getContext();
            imageViewDetail = itemView.findViewById(R.id.imageViewDetail);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewContent = itemView.findViewById(R.id.textViewContent);
        }
    }
}
