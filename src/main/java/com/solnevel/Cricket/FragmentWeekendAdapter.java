/*
 * Fills each row of a list with one WeekendModel match: organiser name, prize, date with time,
 * ball type, city, description, a cancellation label and a profile picture. getView inflates a row
 * only when the list has no recycled view to offer. For a new row it looks up the child views
 * once, sets their typefaces and keeps them in a ViewHolder stored as the view's tag. Every call,
 * new or recycled, then rebinds all fields from the model at that position. Pictures load through
 * the shared ImageLoader with the options built in the constructor.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnevel.Utils.RoundImage;

import java.util.List;

public class FragmentWeekendAdapter extends ArrayAdapter<WeekendModel> {

    RoundImage roundImage;

	Context context;
	LayoutInflater inflater;
	DisplayImageOptions options;
	/**
	 * The same list is handed to super, and getCount, getItem and getView read it directly, so it
	 * must stay non-null.
	 */
	protected List<WeekendModel> weekendModels;
	private int lastPosition = -1;

	public FragmentWeekendAdapter(Context context, int resourceId,
			List<WeekendModel> models) {
		super(context, resourceId, models);
		this.context = context;
		this.weekendModels = models;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The placeholder profile image is shown while loading, for an empty URI and on failure.
		// Loaded pictures are cached in memory and on disk and drawn with 120-pixel rounded
		// corners.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.profile_image)
				.showImageForEmptyUri(R.drawable.profile_image)
				.showImageOnFail(R.drawable.profile_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(120))
                .build();
	}

	@Override
	public int getCount() {
		return weekendModels.size();
	}

	@Override
	public WeekendModel getItem(int position) {
		return weekendModels.get(position);
	}

	/**
	 * Row ids are just positions, so an id does not follow a match if the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView wkendProfName;
		TextView wkendWinnigprice;
		TextView wkendDate;
		TextView wkendTime;
		TextView wkendCity;
		TextView wkendBalltype;
		TextView wkendDesc;
		TextView status;
		ImageView wkendProfpic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// attachToRoot is false because the ListView attaches the returned row itself.
			convertView = inflater.inflate(R.layout.weekend_list_row, parent,
					false);

			holder.wkendProfName = (TextView) convertView
					.findViewById(R.id.wkend_match_prof_name);
			holder.wkendWinnigprice = (TextView) convertView
					.findViewById(R.id.wkend_winningprice);
			holder.wkendDate = (TextView) convertView
					.findViewById(R.id.wkend_date);
			holder.wkendTime = (TextView) convertView
					.findViewById(R.id.wkend_time);
			holder.wkendCity = (TextView) convertView
					.findViewById(R.id.wkend_city);
			holder.wkendBalltype = (TextView) convertView
					.findViewById(R.id.wkend_balltype);

			holder.wkendDesc = (TextView) convertView
					.findViewById(R.id.wkend_description);

			holder.status = (TextView) convertView
					.findViewById(R.id.wkend_status);
			holder.wkendProfpic = (ImageView) convertView
					.findViewById(R.id.wkend_profpic);

			// Both typefaces are created from assets only for newly inflated rows; recycled rows
			// keep the ones already set.
			Typeface tf2 = Typeface.createFromAsset(context.getAssets(),
					"PROXIMA NOVA REGULAR.OTF");
			Typeface tfrs = Typeface.createFromAsset(context.getAssets(),
					"Rupee_Foradian.ttf");

			holder.wkendProfName.setTypeface(tf2);
			holder.wkendWinnigprice.setTypeface(tf2);

			holder.wkendDate.setTypeface(tf2);
			holder.wkendTime.setTypeface(tf2);
			holder.wkendCity.setTypeface(tf2);
			holder.wkendBalltype.setTypeface(tf2);
			holder.wkendDesc.setTypeface(tf2);
			holder.status.setTypeface(tf2);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WeekendModel weekModel = weekendModels.get(position);
		holder.wkendProfName.setText(weekModel.getWkendProfName());
		holder.wkendWinnigprice.setText("Winning Prize :   "
				+ weekModel.getWkendWinningprice());
		// Date and time share one view: date D and time T display as "D , T".
		holder.wkendDate.setText(weekModel.getWkendDate() + " , "
				+ weekModel.getWkendTime());
		holder.wkendBalltype.setText(weekModel.getWkendBalltype());
		holder.wkendCity.setText(weekModel.getWkendCity());
		holder.wkendDesc.setText(weekModel.getWkendDesc());
		// Status "2" marks a cancelled match
		if (weekModel.getWkendStatus().equalsIgnoreCase("2")) {
			holder.status.setText("Match Cancelled");
			holder.status.setVisibility(View.VISIBLE);
		} else {
			// A recycled row may still show the label from a cancelled match, so every other
			// status must hide it. getWkendStatus must not return null, since equalsIgnoreCase is
			// called on it.
			holder.status.setVisibility(View.GONE);
		}
		// The picture URL is the photoLink string resource with the model's picture value
		// appended.
		String photoLink = context.getResources().getString(R.string.photoLink);
		ImageLoader.getInstance().displayImage(
				photoLink + weekModel.getWkendProfpic(), holder.wkendProfpic,
				options);

		return convertView;
	}

}
