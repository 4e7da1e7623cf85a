/*
 * Shows players as rows with name, team, phone, a rounded photo and a check box. The check box
 * state comes from an int array that runs parallel to the player list. The adapter holds the very
 * list and array the caller passed in, so later changes the caller makes to either appear when the
 * list is redrawn.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class Request_List_Adapter extends ArrayAdapter {
    Context context;
    LayoutInflater inflater;
    List<PlayerSearchModel> player_list;
    /**
     * One entry per player position: 0 shows the box unchecked and any other value shows it
     * checked. The array must be at least as long as the player list.
     */
    int[] requestChecked;
    DisplayImageOptions options;


    public Request_List_Adapter(Context context, int resource, List<PlayerSearchModel> result_items, int[] requestChecked) {
        super(context, resource, result_items);
        this.context = context;
        this.player_list = result_items;
        this.requestChecked = requestChecked;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Same placeholder and caching setup as the player search list, plus rounded corners with
        // a radius of 120 pixels.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.playerpic)
                .showImageForEmptyUri(R.drawable.playerpic)
                .showImageOnFail(R.drawable.playerpic).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(120))
                .build();

    }

    private class ViewHolder {

        TextView player_name;
        CheckBox checkBox;
        TextView player_team_name;
        TextView player_phone_no;
        ImageView playerPhoto;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;
        if (view == null) {
            // A row is inflated only when no recycled view is offered; otherwise the cached
            // ViewHolder is reused.
            view = mInflater.inflate(R.layout.request_list_row, parent, false);
            holder = new ViewHolder();
            holder.player_name = (TextView) view.findViewById(R.id.txt_player_name);
            holder.player_team_name = (TextView) view.findViewById(R.id.txt_player_team);
            holder.player_phone_no = (TextView) view.findViewById(R.id.txt_player_phone);
            holder.playerPhoto = (ImageView) view.findViewById(R.id.player_profile);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        PlayerSearchModel tempObj = player_list.get(position);

        holder.player_name.setText(tempObj.getPlayerName());
        holder.player_team_name.setText(tempObj.getTeamName());
        holder.player_phone_no.setText(tempObj.getPlayerPhnum());
        // The check box cannot take focus, so a tap on the row still reaches the ListView's item
        // click handling instead of being taken by the box.
        holder.checkBox.setFocusable(false);
        holder.checkBox.setFocusableInTouchMode(false);
        // Both states are set explicitly because a recycled row still carries the check state of
        // the player it showed before.
        if(requestChecked[position]==0)
            holder.checkBox.setChecked(false);
        else
            holder.checkBox.setChecked(true);

        final String photoLink = context.getResources().getString(
                R.string.photoLink);
        ImageLoader.getInstance().displayImage(
                photoLink + tempObj.getPlayerPhoto(), holder.playerPhoto,
                options);

        return view;


    }


    @Override
    public int getCount() {

        return player_list.size();
    }

    @Override
    public Object getItem(int position) {

        return player_list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are simply positions in player_list.
        return position;
    }

}
