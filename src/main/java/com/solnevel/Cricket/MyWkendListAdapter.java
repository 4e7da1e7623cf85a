/*
 * Shows a list of weekend matches from WeekendModel objects, each row with name, prize, date and
 * time, city, ball type, description and a profile picture. getView inflates a row only when no
 * recycled view is passed and keeps its child views in a ViewHolder set as the tag; recycled rows
 * get their holder back from that tag. Every call rebinds all text from the model at that position
 * and starts an image load from the photoLink resource prefix plus the model's picture value.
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
import com.solnevel.Utils.RoundImage;

import java.util.List;

public class MyWkendListAdapter extends ArrayAdapter<WeekendModel> {
    /**
     * Backing list read by getCount, getItem and getView.
     */
    protected List<WeekendModel> weekendModels;
    DisplayImageOptions options;
    Context context;
    LayoutInflater inflater;
    RoundImage roundImage;

    public MyWkendListAdapter(Context context, int resource, List<WeekendModel> weekendModels) {
        super(context, resource, weekendModels);
        this.context = context;
        this.weekendModels = weekendModels;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same add-profile-picture drawable is shown while loading, for an empty URI and on
        // failure, so a row without a usable picture looks the same as one still loading. Loaded
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.add_profilepic) // resource or
                // drawable
                .showImageForEmptyUri(R.drawable.add_profilepic) // resource or
                // drawable
                .showImageOnFail(R.drawable.add_profilepic) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

    }

    @Override
    public int getCount() {
        return weekendModels.size();

    }

    @Override
    public WeekendModel getItem(int position) {
        return weekendModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, view lookups and typeface setup happen only here, once per new row; later
        // calls with this row as convertView reuse the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mywkend_list_row, parent, false);
            holder.wkendProfName = (TextView) convertView.findViewById(R.id.wkend_match_prof_name);
            holder.wkendWinnigprice = (TextView) convertView.findViewById(R.id.wkend_winningprice);
            holder.wkendDate = (TextView) convertView.findViewById(R.id.wkend_date);
            holder.wkendTime = (TextView) convertView.findViewById(R.id.wkend_time);
            holder.wkendCity = (TextView) convertView.findViewById(R.id.wkend_city);
            holder.wkendBalltype = (TextView) convertView.findViewById(R.id.wkend_balltype);
            holder.wkendDesc = (TextView) convertView.findViewById(R.id.wkend_description);
            holder.wkendProfpic=(ImageView)convertView.findViewById(R.id.wkend_profpic);


            Typeface tf2 = Typeface.createFromAsset(context.getAssets(),"PROXIMA NOVA REGULAR.OTF");
            holder.wkendProfName.setTypeface(tf2);
            holder.wkendWinnigprice.setTypeface(tf2);
            holder.wkendDate.setTypeface(tf2);
            holder.wkendTime.setTypeface(tf2);
            holder.wkendCity.setTypeface(tf2);
            holder.wkendBalltype.setTypeface(tf2);
            holder.wkendDesc.setTypeface(tf2);




            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        WeekendModel weekendModel = weekendModels.get(position);
        holder.wkendProfName.setText(weekendModel.getWkendProfName());
        holder.wkendWinnigprice.setText(weekendModel.getWkendWinningprice());
        // Date and time share one view, joined by " , ": date D and time T give "D , T". The
        // separate wkendTime view gets no text in this method.
        holder.wkendDate.setText(weekendModel.getWkendDate() + " , " +weekendModel.getWkendTime());
        holder.wkendBalltype.setText(weekendModel.getWkendBalltype());
        holder.wkendCity.setText(weekendModel.getWkendCity());
        holder.wkendDesc.setText(weekendModel.getWkendDesc());

        String fullPath = context.getResources().getString(R.string.photoLink);
        // Runs on every bind, so a recycled row's old picture is replaced by this item's image, or
        // by the placeholder while it loads.
        ImageLoader.getInstance().displayImage(fullPath + weekendModel.getWkendProfpic(),holder.wkendProfpic,options);

        return convertView;
    }

    private class ViewHolder {
        TextView wkendProfName;
        TextView wkendWinnigprice;
        TextView wkendDate;
        TextView wkendTime;
        TextView wkendCity;
        TextView wkendBalltype;
        TextView wkendDesc;
        ImageView wkendProfpic;

    }
}
