/*
 * Fills the navigation drawer with one row per string and turns row taps into calls on the owning
 * screen. setNotify must first supply that owner and a name. A tap becomes
 * MainActivity.onItemClicked(position) only when the name is "DashBoard"; otherwise it is ignored.
 * Row 0 alone shows the profile layout.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationDrawerListAdapter extends ArrayAdapter<String> {


    public static final String PREFS_NAME = "AOP_PREFS";
    public static final String PREFS_KEY = "AOP_PREFS_String";
    String label;
    private String[] options;
    private Context context;
    private FontUtils fontUtils;
    private Object obj;
    private String name;

    /**
     * Indexed by position in getView, so the drawer can hold at most five entries before the
     * lookup goes out of bounds.
     */
    private int listIcons[] = { R.drawable.ic_kavidhaigal, R.drawable.ic_kavidhaigal,
            R.drawable.ic_kavidhaigal, R.drawable.ic_kavidhaigal, R.drawable.ic_kavidhaigal };

    public NavigationDrawerListAdapter(final Context context, int textViewResourceId, final String[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.options = objects;
        fontUtils = FontUtils.getInstance(context);

    }

    /**
     * Until this is called, obj and name are null and taps do nothing.
     */
    public void setNotify(Object obj, String name) {
        this.obj = obj;
        this.name = name;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.navigation_list_row, parent, false);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.imgAuthorBg = (LinearLayout) convertView.findViewById(R.id.navProflayout);
            fontUtils.setFont(viewHolder.txtTitle, FontUtils.ROBOTO_REGULAR);
            convertView.setTag(viewHolder);

        }
        viewHolder = (ViewHolder) convertView.getTag();
        // Visibility is set on every bind because rows are recycled: a reused first row would
        // otherwise keep the profile layout visible at another position.
        if (position == 0) {
            viewHolder.txtTitle.setTextColor(context.getResources().getColor(R.color.text_color));

            viewHolder.imgAuthorBg.setVisibility(View.VISIBLE);

        } else {
            viewHolder.txtTitle.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.imgAuthorBg.setVisibility(View.GONE);

        }

        System.out.println(label);
        viewHolder.txtTitle.setText(options[position]);
        viewHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(listIcons[position], 0, 0, 0);
        // A fresh listener on each bind captures the row's current position, not the one it had
        // before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowLeftDrawerClickEvent(position);

            }
        });

        return convertView;
    }

    private void ShowLeftDrawerClickEvent(int position) {
        // Comparing from the literal side lets a null name simply fail; obj must then be a
        // MainActivity or the cast throws.
        if ("DashBoard".equals(name)) {
            MainActivity dashboard = (MainActivity) obj;
            dashboard.onItemClicked(position);
        }

    }


    static class ViewHolder {
        String label;

        TextView txtTitle;
        LinearLayout imgAuthorBg;
        View divider;

    }
}
