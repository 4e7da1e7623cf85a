/*
 * Binds a list of TournamentModel rows into tour_list_row views using the ViewHolder pattern: a
 * row view is inflated and its children looked up once, then reused through its tag when the
 * ListView recycles it. getCount and getItem read the list reference kept from the constructor.
 * getView copies each model's text fields into the holder, shows or hides a cancelled label from
 * the status, and hands the banner URL to the shared ImageLoader with the options built in the
 * constructor.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TournamentListAdapter extends ArrayAdapter<TournamentModel> {

    private int lastPosition = -1;

    protected List<TournamentModel> tournamentModels;
    LayoutInflater inflater;
    Context context;
    DisplayImageOptions options;

    public TournamentListAdapter(Context context, int resource, List<TournamentModel> objects) {
        super(context, resource, objects);
        this.tournamentModels = objects;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        // Shared by every row: the loading drawable shows while an image loads, the failed
        // drawable shows for an empty URI or a failed load, and loaded images are cached in memory
        // and on disk with EXIF orientation taken into account.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.failed)
                .showImageOnFail(R.drawable.failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.tour_list_row, parent, false);

            holder.tour_name = (TextView) convertView.findViewById(R.id.tour_match_prof_name);

            holder.tour_date = (TextView) convertView.findViewById(R.id.tour_date);

            holder.tour_city = (TextView) convertView.findViewById(R.id.tour_location);

            holder.tour_entrancefees = (TextView) convertView.findViewById(R.id.tour_entancefees);

            holder.tour_first_price = (TextView) convertView.findViewById(R.id.tour_winnerprice);

            holder.tour_phone = (TextView) convertView.findViewById(R.id.tour_phnum);

            holder.tour_balltype = (TextView) convertView.findViewById(R.id.tour_balltype);

            holder.status = (TextView) convertView.findViewById(R.id.tour_status);

            holder.crdview = (CardView) convertView.findViewById(R.id.card_view);

            holder.tour_banner = (ImageView) convertView.findViewById(R.id.tour_banner);

            // Both typefaces are loaded from assets only when a new row is inflated; recycled rows
            // keep the fonts already set on them.
            Typeface fontStyle = Typeface.createFromAsset(context.getAssets(), "PROXIMA NOVA REGULAR.OTF");

            Typeface symbol = Typeface.createFromAsset(context.getAssets(),"Rupee_Foradian.ttf");

            holder.tour_name.setTypeface(fontStyle);

            holder.tour_date.setTypeface(fontStyle);

            holder.tour_city.setTypeface(fontStyle);

            holder.tour_entrancefees.setTypeface(fontStyle);

            // This second call replaces the first, so the fee text, which starts with the
            // R.string.rs text, is drawn in the symbol font.
            holder.tour_entrancefees.setTypeface(symbol);

            holder.tour_first_price.setTypeface(fontStyle);

            holder.tour_phone.setTypeface(fontStyle);

            holder.tour_balltype.setTypeface(fontStyle);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        TournamentModel row_pos = tournamentModels.get(position);

        holder.tour_name.setText(row_pos.getTourName());

        holder.tour_date.setText(row_pos.getTourStartDate() );

        holder.tour_balltype.setText(row_pos.getTourBalltype());

        holder.tour_city.setText(row_pos.getTourCity());

        holder.tour_entrancefees.setText(context.getString(R.string.rs) +" "+ row_pos.getTourEntranceFees());

        holder.tour_first_price.setText(" "+row_pos.getTourFirstPrize());

        holder.tour_phone.setText(row_pos.getTourPhone());

        // Status "2" in any letter case shows the cancelled label. Every other row must hide the
        // label explicitly, because a recycled view may still show it from an earlier row.
        // getTourStatus must return non-null here.
        if (row_pos.getTourStatus().equalsIgnoreCase("2")) {

            holder.status.setText("Match Cancelled");
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        String photoLink = context.getResources().getString(R.string.photoLink);

        // The image URL is the photoLink string resource followed by the banner value; the loader
        // fills holder.tour_banner asynchronously using the placeholders set in the constructor.
        ImageLoader.getInstance().displayImage(photoLink + row_pos.getTourBanner(), holder.tour_banner, options);

        return convertView;
    }

    private class ViewHolder {
        TextView tour_city, tour_date,status, tour_balltype, tour_name, tour_phone, tour_entrancefees,tour_first_price;
        ImageView tour_banner;
        CardView crdview;
    }

    /**
     * Each call sleeps 1000 ms on a new thread, then posts to the Handler, which flips the view
     * between VISIBLE and INVISIBLE and calls blink again. One call therefore starts an endless
     * one-second blink. The Handler binds to the looper of the thread that makes the first call,
     * so that call belongs on the UI thread.
     */
    private void blink(final TextView txt) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int timeToBlink = 1000;    //in milliseconds
                try {
                    Thread.sleep(timeToBlink);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (txt.getVisibility() == View.VISIBLE) {
                            txt.setVisibility(View.INVISIBLE);
                        } else {
                            txt.setVisibility(View.VISIBLE);
                        }
                        blink(txt);
                    }
                });
            }
        }).start();
    }
}
