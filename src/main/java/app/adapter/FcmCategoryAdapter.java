package app.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cart.storage.FcmDatabase;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.activity.FCMCategoryActivity;
import com.ralbevan.activity.FCMDescriptionActivity;
import com.ralbevan.model.fcm.FCMCategoryModel;

import java.util.ArrayList;

/**
 * List adapter for message categories. Each row shows the category name and, when nonzero, a badge
 * with the number of messages whose read status is 'N'.
 */
public class FcmCategoryAdapter extends BaseAdapter {
	public Context ctx;
	public ArrayList<FCMCategoryModel> categoryList;

	public FcmCategoryAdapter(Context context, ArrayList<FCMCategoryModel> categories) {
		try {
			ctx = context;
			categoryList = categories;
		} catch (Exception e) {
			AppHelper.reportBug(null, e);
		}

	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class FcmCategoryViewHolder {
		public LinearLayout layout;
		public TextView categoryName, counter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			FcmCategoryViewHolder holder;
			// A fresh row is inflated and its view lookups cached. A recycled row carries its
			// holder in the tag.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(ctx);
				convertView = inflater.inflate(R.layout.item_fcmcategory, parent, false);
				holder = new FcmCategoryViewHolder();
				holder.layout = convertView.findViewById(R.id.layout_msg_category);
				holder.categoryName = convertView.findViewById(R.id.tv_category_name);
				holder.counter = convertView.findViewById(R.id.tv_msg_counter);

				convertView.setTag(holder);

			} else {
				holder = (FcmCategoryViewHolder) convertView.getTag();
			}

			final FCMCategoryModel category = (FCMCategoryModel) getItem(position);
			if (category != null) {
				FcmDatabase database = new FcmDatabase(ctx);
				// Accessing Values from DataBase
				int count = database.getCountByReadStatus(category.getCategoryId(), 'N');
				database.close();

				// Applying values to views
				if (holder.categoryName != null) {
					holder.categoryName.setText(category.getCategoryName());
				}

				if (holder.categoryName != null) {
					if (count > 0) {
						holder.counter.setVisibility(View.VISIBLE);
						holder.counter.setText(String.valueOf(count));
					} else {
						// Hiding and clearing the badge keeps a recycled row from showing another
						// category's count.
						holder.counter.setVisibility(View.GONE);
						holder.counter.setText("");
					}
				}


				holder.layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FcmDatabase database = new FcmDatabase(ctx);
						// The count is read again at click time. The category is marked read only
						// when it still has unread messages.
						int count = database.getCountByReadStatus(category.getCategoryId(), 'N');
						database.close();
						if (count > 0) {
							database = new FcmDatabase(ctx);
							database.markCategoryAsRead(category.getCategoryId());
							database.close();
						}
						// Category 10003 opens this app's store listing instead of its messages.
						// The market URI is tried first, and the web URL is used when no app
						// handles it.
						if (category.getCategoryId() == 10003) {
							final String appPackageName = ctx.getPackageName(); // getPackageName() from Context or Activity object
							try {
								ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
							} catch (ActivityNotFoundException anfe) {
								ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
							}

						} else {

							ctx.startActivity(new Intent(ctx, FCMDescriptionActivity.class).putExtra("msg_catid", category.getCategoryId())
									.putExtra("msg_catname", category.getCategoryName()));
						}
					}
				});

				holder.layout.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
						alert.setTitle("Remove?");
						alert.setMessage("Are you sure to remove ");
						alert.setNegativeButton("Cancel", null);
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								FcmDatabase database = new FcmDatabase(ctx);
								// The host is refreshed by calling onResume directly, so ctx must
								// be an FCMCategoryActivity or the cast throws.
								database.deleteCategory(category.getCategoryId());
								database.close();
								((FCMCategoryActivity) ctx).onResume();
								dialog.dismiss();
							}
						});
						alert.show();
						return false;
					}
				});
			}
			return convertView;
		} catch (Exception e) {
			// Any failure is reported, and the row is returned as far as it was bound.
			AppHelper.reportBug(ctx, e);
		}
		return convertView != null ? convertView : new View(ctx);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
