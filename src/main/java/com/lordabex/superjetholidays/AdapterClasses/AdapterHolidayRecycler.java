/*
 * Lists holidays from a JSONArray, each row showing the element's "title" and the picture at its
 * "image" address. A tap copies that element's id, pageid, subpageid, title, content, image and
 * url into the static setters of SuperJetStorageClass and then starts DisplayDetailActivity, so
 * the values are stored before the new screen is created. As in the other adapters, the holder
 * constructor stores the context that both binding and the tap use.
 */
package com.lordabex.superjetholidays.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.superjetholidays.DisplayDetailActivity;
import com.lordabex.superjetholidays.R;
import com.lordabex.superjetholidays.StoragePackage.SuperJetStorageClass;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterHolidayRecycler extends RecyclerView.Adapter<AdapterHolidayRecycler.MyHolder> {
    private JSONArray array;
    private Context context;

    public AdapterHolidayRecycler(JSONArray array) {
        this.array = array;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_holiday_recycler,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, int position) {
        try {
            JSONObject jObject = array.getJSONObject(position);
            myHolder.textViewTitleHoliday.setText(jObject.getString("title"));
            Glide.with(context).load(jObject.getString("image")).into(myHolder.imageViewHoliday);

            // A new listener is set on each bind and replaces the one a reused holder had.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The element is looked up again at tap time through getAdapterPosition(),
                        // so it follows the row's current place rather than the position seen at
                        // bind. A holder with no position gives -1, getJSONObject then throws, and
                        // the catch below prints it without opening the screen; if a later key is
                        // missing, the setters before it have already run.
                        SuperJetStorageClass.setId(array.getJSONObject(myHolder.getAdapterPosition()).getString("id"));
                        SuperJetStorageClass.setPageId(array.getJSONObject(myHolder.getAdapterPosition()).getString("pageid"));
                        SuperJetStorageClass.setSubPageId(array.getJSONObject(myHolder.getAdapterPosition()).getString("subpageid"));
                        SuperJetStorageClass.setTitle(array.getJSONObject(myHolder.getAdapterPosition()).getString("title"));
                        SuperJetStorageClass.setContent(array.getJSONObject(myHolder.getAdapterPosition()).getString("content"));
                        SuperJetStorageClass.setImage(array.getJSONObject(myHolder.getAdapterPosition()).getString("image"));
                        SuperJetStorageClass.setShareUrl(array.getJSONObject(myHolder.getAdapterPosition()).getString("url"));

                        // Runs only after all seven values are stored; a missing key throws
                        // earlier and the screen is not started.
                        context.startActivity(new Intent(context,DisplayDetailActivity.class));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        ImageView imageViewHoliday;
        TextView textViewTitleHoliday;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            imageViewHoliday = itemView.findViewById(R.id.imageViewHoliday);
            textViewTitleHoliday = itemView.findViewById(R.id.textViewTitleHoliday);
        }
    }
}
