/*
 * Shows a list of tournaments, one row per TournamentModel, with text fields and a banner image.
 * The constructor keeps the list and builds the inflater and image options once. getView inflates
 * a row only when no recycled view is passed and keeps its child views in a ViewHolder stored as
 * the row's tag. Each call then rebinds every field and starts a banner load whose URI is the
 * photoLink string resource followed by the model's banner value.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyTournamentListAdapter extends ArrayAdapter<TournamentModel> {
    /**
     * Backing list that getCount, getItem and getView all read, so the rows show its contents
     * whenever the list redraws.
     */
    protected List<TournamentModel> tournamentModels;
    DisplayImageOptions options;
    LayoutInflater inflater;
    Context context;

    public MyTournamentListAdapter(Context context, int resource, List<TournamentModel> tournamentModels) {
        super(context, resource, tournamentModels);

        this.tournamentModels = tournamentModels;
        inflater = LayoutInflater.from(context);
        this.context = context;

        // For every banner load, a loading drawable shows while the image is fetched and a failure
        // drawable shows for an empty URI or a failed load. Images are cached in memory and on
        // disk, so a row scrolled back into view needs no new fetch, and EXIF orientation is
        // applied when decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading) // resource or
                // drawable
                .showImageForEmptyUri(R.drawable.failed) // resource or
                // drawable
                .showImageOnFail(R.drawable.failed) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public int getCount() {

        return tournamentModels.size();
    }

    @Override
    public TournamentModel getItem(int position) {

        return tournamentModels.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is simply the position, so ids change if items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, the view lookups and typeface setup below run once for this new
        // row; the holder kept as its tag lets later calls skip them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mytour_list_row, parent,
                    false);
            holder.tour_name = (TextView) convertView.findViewById(R.id.tour_match_prof_name);
            holder.tour_date = (TextView) convertView.findViewById(R.id.tour_date);
            holder.tour_city = (TextView) convertView.findViewById(R.id.tour_location);
            holder.tour_entrancefees = (TextView) convertView.findViewById(R.id.tour_entancefees);
            holder.tour_first_price = (TextView) convertView.findViewById(R.id.tour_winnerprice);
            holder.tour_phone = (TextView) convertView.findViewById(R.id.tour_phnum);
            holder.tour_balltype = (TextView) convertView.findViewById(R.id.tour_balltype);
            holder.tour_banner = (ImageView) convertView.findViewById(R.id.tour_banner);

            Typeface tf2 = Typeface.createFromAsset(context.getAssets(),"PROXIMA NOVA REGULAR.OTF");
            holder.tour_name.setTypeface(tf2);
            holder.tour_date.setTypeface(tf2);
            holder.tour_city.setTypeface(tf2);
            holder.tour_entrancefees.setTypeface(tf2);
            holder.tour_first_price.setTypeface(tf2);
            holder.tour_phone.setTypeface(tf2);
            holder.tour_balltype.setTypeface(tf2);



            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Every field is overwritten on each call because a recycled row would otherwise still
        // show the previous tournament's values.
        TournamentModel tournamentModel = tournamentModels.get(position);
        holder.tour_name.setText(tournamentModel.getTourName());
        holder.tour_date.setText(tournamentModel.getTourStartDate());
        holder.tour_balltype.setText(tournamentModel.getTourBalltype());
        holder.tour_city.setText(tournamentModel.getTourCity());
        holder.tour_entrancefees.setText(tournamentModel.getTourEntranceFees());
        holder.tour_first_price.setText(tournamentModel.getTourFirstPrize());
        holder.tour_phone.setText(tournamentModel.getTourPhone());

        String fullPath = context.getResources().getString(R.string.photoLink);
        // The load is asynchronous, so the loading drawable stays until the image arrives or
        // fails.
        ImageLoader.getInstance().displayImage(fullPath+tournamentModel.getTourBanner(),holder.tour_banner,options);



        return convertView;
    }

    private class ViewHolder {
        ImageView tour_banner;
        TextView tour_name;
        TextView tour_date;
        TextView tour_city;
        TextView tour_entrancefees;
        TextView tour_first_price;
        TextView tour_balltype;
        TextView tour_phone;


    }

}
