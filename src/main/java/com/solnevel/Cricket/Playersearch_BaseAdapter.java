/*
 * Binds PlayerSearchModel rows to the list layout, filling in the name, speciality, age, city,
 * phone and a photo loaded by URL, and filters the rows by a text query. It keeps two lists:
 * itemDetailsArrayList, the very list passed in and displayed, and arry_results, a copy made at
 * construction that every query is matched against. Filtering rewrites the displayed list in
 * place, so the caller's list changes with it, and the full set can always be restored from the
 * copy.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Playersearch_BaseAdapter extends ArrayAdapter {
    Context context;
    List<PlayerSearchModel> arry_results;
    LayoutInflater inflater;


    /**
     * This is the constructor's argument itself, not a copy; getCount, getItem and getView read
     * it, and publishResults clears and refills it.
     */
    private ArrayList<PlayerSearchModel> itemDetailsArrayList;
    DisplayImageOptions options;
    private int lastPosition = -1;

    public Playersearch_BaseAdapter(Context context, int resource,
                                    ArrayList<PlayerSearchModel> result_items) {
        super(context, resource, result_items);
        this.context = context;
        itemDetailsArrayList = result_items;
        // The snapshot is taken once and never changed by filtering, so an empty query restores
        // exactly the rows the adapter was built with.
        this.arry_results = new ArrayList<PlayerSearchModel>();
        this.arry_results.addAll(result_items);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The player picture drawable is shown while loading, for an empty URL and on failure;
        // loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.playerpic)
                .showImageForEmptyUri(R.drawable.playerpic)
                .showImageOnFail(R.drawable.playerpic).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

    }

    private class ViewHolder {
        TextView playerCity;
        TextView playerPhnum;
        ImageView playerPhoto;
        TextView playerName;
        TextView playerSpeciality;
        TextView playerAge;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;
        // Rows are inflated only when no recycled view is offered. A recycled view carries its
        // ViewHolder in its tag, so the id lookups happen once per row view.
        if (view == null) {
            view = mInflater.inflate(R.layout.list, parent, false);
            holder = new ViewHolder();
            holder.playerName = (TextView)view.findViewById(R.id.playerName);
            holder.playerSpeciality = (TextView)view.findViewById(R.id.playerSpeciality);
            holder.playerAge = (TextView)view.findViewById(R.id.playerAge);
            holder.playerCity = (TextView)view.findViewById(R.id.playerCity);
            holder.playerPhnum = (TextView)view.findViewById(R.id.playerPhnum);
            holder.playerPhoto = (ImageView)view.findViewById(R.id.playerPhoto);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }


        PlayerSearchModel tempObj = itemDetailsArrayList.get(position);

        holder.playerName.setText(tempObj.getPlayerName());
        holder.playerSpeciality.setText(tempObj.getSpeciality());
        holder.playerAge.setText(tempObj.getPlayerAge());
        holder.playerCity
                .setText(tempObj.getPlayerCity());
        holder.playerPhnum.setText(tempObj.getPlayerPhnum());

        // The photo URL is the photoLink string resource with the player's photo value appended.
        final String photoLink = context.getResources().getString(
                R.string.photoLink);
        ImageLoader.getInstance().displayImage(
                photoLink + tempObj.getPlayerPhoto(), holder.playerPhoto,
                options);

        return view;


    }


    @Override
    public int getCount() {

        // The count follows the filtered list, so notifyDataSetChanged after filtering shows only
        // the matching rows.
        return itemDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are positions, so they shift whenever the list is filtered.
        return position;
    }

    /**
     * A new Filter is made on each call. Under Android's Filter contract, performFiltering runs on
     * a worker thread and publishResults runs on the UI thread.
     */
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Clearing and then refilling keeps the same list object, which the fragment also
                // holds, in step with the rows shown.
                itemDetailsArrayList.clear();
                itemDetailsArrayList.addAll((ArrayList<PlayerSearchModel>) results.values);
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<PlayerSearchModel> FilteredArrList = new ArrayList<PlayerSearchModel>();

                if (itemDetailsArrayList == null) {
                    System.out.println("");
                    itemDetailsArrayList = new ArrayList<PlayerSearchModel>(
                            arry_results);
                }

                // A null or empty query returns the whole snapshot.
                if (constraint == null || constraint.length() == 0) {

                    results.count = arry_results.size();
                    results.values = arry_results;
                } else {
                    // The query is lowercased once and each candidate is lowercased too, so
                    // matching ignores case.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < arry_results.size(); i++) {

                        PlayerSearchModel data = arry_results.get(i);

                        // Match against name and city together
                        String fildata=data.getPlayerName()+data.getPlayerCity();
                        // Name and city are joined with no separator, so a query can span both.
                        // For example, name "Ravi" and city "Pune" give "ravipune", which contains
                        // "vipu".
                        if (fildata.toLowerCase().contains(
                                constraint.toString())) {
                            FilteredArrList.add(data);
                        }
                    }
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }

}
