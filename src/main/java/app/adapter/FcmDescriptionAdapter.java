/*
 * Shows a list of push-message entries. Each row has an optional title, a banner image, an HTML
 * description, a posting date and a relative age, plus share and delete actions. getView reuses
 * rows through a view holder kept in the view tag, then binds the model at that position. The
 * delete action asks for confirmation and removes the message from FcmDatabase. If the category's
 * count for read status 'Y' reaches zero, it returns to FCMCategoryActivity; otherwise it
 * refreshes the hosting FCMDescriptionActivity by calling its onResume.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import app.cart.storage.FcmDatabase;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.activity.FCMCategoryActivity;
import com.ralbevan.activity.FCMDescriptionActivity;
import com.ralbevan.model.fcm.FCMDescriptionModel;
import com.ralbevan.util.TouchImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FcmDescriptionAdapter extends BaseAdapter {
	public Context ctx;
	/**
	 * The caller's list object itself is held, so getCount and getItem see later changes to it
	 * once notifyDataSetChanged is called.
	 */
	public ArrayList<FCMDescriptionModel> descriptionList;

	public FcmDescriptionAdapter(Context context, ArrayList<FCMDescriptionModel> descriptions) {
		try {
			ctx = context;
			descriptionList = descriptions;
		} catch (Exception e) {
			AppHelper.reportBug(null, e);
		}

	}

	@Override
	public int getCount() {
		return descriptionList.size();
	}

	@Override
	public Object getItem(int position) {
		return descriptionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the child views of one inflated row so reused rows skip the findViewById lookups; a
	 * field is null if the layout lacks that id, which the binding checks for.
	 */
	public class FcmDescriptionViewHolder {
		public TouchImageView image;
		public TextView title, description, postedOn, dayAgo;
		public LinearLayout share, delete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			FcmDescriptionViewHolder holder;
			// A null convertView means no row is available for reuse, so a new one is inflated and
			// its holder stored as the tag; otherwise the holder from the earlier inflation is
			// read back.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(ctx);
				convertView = inflater.inflate(R.layout.item_fcmdescription, parent, false);
				holder = new FcmDescriptionViewHolder();
				holder.image = convertView.findViewById(R.id.img_msg);
				holder.title = convertView.findViewById(R.id.tv_msg_title);
				holder.description = convertView.findViewById(R.id.tv_msg_description);
				holder.postedOn = convertView.findViewById(R.id.tv_msg_postedon);
				holder.dayAgo = convertView.findViewById(R.id.tv_msg_dayago);
				holder.share = convertView.findViewById(R.id.layout_Share);
				holder.delete = convertView.findViewById(R.id.layout_delete);

				convertView.setTag(holder);

			} else {
				holder = (FcmDescriptionViewHolder) convertView.getTag();
			}

			final FCMDescriptionModel model = (FCMDescriptionModel) getItem(position);
			if (model != null) {
				// Applying values to views
				if (holder.title != null) {
					if (model.getTitle() != null && !model.getTitle().isEmpty()) {
						holder.title.setText(model.getTitle());
						holder.title.setVisibility(View.VISIBLE);

					} else {
						// Reused rows keep their old content, so empty fields are cleared and
						// hidden rather than skipped.
						holder.title.setText("");
						holder.title.setVisibility(View.GONE);
					}
				}

				// set banner image
				if (holder.image != null && model.getImageUrl() != null && !model.getImageUrl().isEmpty()) {
					holder.image.setVisibility(View.VISIBLE);
					WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
					// Requests the image at 90% of the display width, e.g. 972 pixels on a
					// 1080-pixel-wide display.
					int imageWidth = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
					// The Glide load starts only while the owning activity is alive. Spaces in the
					// URL become %20, and disk caching is off, so each bind fetches the image
					// again.
					if (AppUtils.isActivityAlive(ctx)) {
						ImageLoader.getRequestManager(ctx).clearMemory();
						ImageLoader.getImageRequests(ctx)
								.load(model.getImageUrl().replace(" ", "%20"))
								.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
								.override(imageWidth)
								.placeholder(R.drawable.icon_image)
								.into(holder.image);
					}
				} else if (holder.image != null) {
					// Clearing the drawable keeps a reused row from showing the previous item's
					// banner.
					holder.image.setImageDrawable(null);
					holder.image.setVisibility(View.GONE);
				}

				if (holder.description != null) {
					if (model.getDescription() != null && !model.getDescription().isEmpty()) {
						try {
							holder.description.setMovementMethod(LinkMovementMethod.getInstance());
						} catch (Exception e) {

						}
						// Both branches parse the description as HTML; Android N and later use the
						// compact mode, older versions use flag 0.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
							holder.description.setText(HtmlCompat.fromHtml(model.getDescription(), HtmlCompat.FROM_HTML_MODE_COMPACT));
						} else {
							holder.description.setText(HtmlCompat.fromHtml(model.getDescription(), 0));
						}

						holder.description.setVisibility(View.VISIBLE);

					} else {
						holder.description.setText("");
						holder.description.setVisibility(View.GONE);
					}
				}

				if (holder.postedOn != null) {
					holder.postedOn.setText("Posted on " + model.getPostedOn());
				}
				if (holder.dayAgo != null) {
					// For Day Ago particular Posted on Date Time
					SimpleDateFormat sdf;
					String calculatedDate = "";
					try {
						// Change Date Formate of Posted on & Current Time Stamp
						String givenDateString = model.getPostedOn().toString();
						// The posted time and the current timestamp are parsed with the same
						// pattern. The English locale lets month names and AM/PM parse whatever
						// the device language. On a parse failure, or with no posted time, the
						// view keeps its previous text.
						sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.ENGLISH);
						Date previous = sdf.parse(givenDateString);
						Date current = sdf.parse(AppUtils.currentTimestamp());
						calculatedDate = AppUtils.timeAgo(previous, current);
						holder.dayAgo.setText(calculatedDate);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Set Tag
				if (holder.share != null) {
					// The message id travels in the tag; the delete listener reads it back and
					// parses it as an int.
					holder.share.setTag(model.getMessageId());
				}
				if (holder.delete != null) {
					holder.delete.setTag(model.getMessageId());
				}

				holder.share.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/html");
						String content = "";
						// Title and description are joined with no separator, with the image URL
						// placed between them when one exists. The HTML is then reduced to plain
						// text for EXTRA_TEXT.
						content = TextUtils.concat(model.getTitle(), model.getDescription()).toString();
						if (model.getImageUrl() != null && !model.getImageUrl().isEmpty()) {
							content = TextUtils.concat(model.getTitle(), model.getImageUrl(),
									model.getDescription()).toString();
						}
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, HtmlCompat
								.fromHtml(content, 0).toString());

						ctx.startActivity(Intent.createChooser(sharingIntent, "Share with:"));
					}
				});

				holder.delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
						alert.setTitle("Remove?");
						alert.setMessage("Are you sure to remove ");
						final int messageId = Integer.parseInt(v.getTag().toString());
						alert.setNegativeButton("Cancel", null);
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								FcmDatabase database = new FcmDatabase(ctx);
								database.deleteDescription(messageId);
								// When no messages with read status 'Y' remain in the category,
								// the category is deleted, FCMCategoryActivity is started and this
								// activity finished. That needs ctx to be an AppCompatActivity.
								if (database.getCountByReadStatus(model.getCategoryId(), 'Y') == 0) {
									database.deleteCategory(model.getCategoryId());
									database.getCategoryCount();
									database.close();
									Intent intent = new Intent(new Intent(ctx, FCMCategoryActivity.class));
									ctx.startActivity(intent);
									((AppCompatActivity) ctx).finish();
								}
								database.close();

								((FCMDescriptionActivity) ctx).onResume();
								dialog.dismiss();
							}
						});
						alert.show();
					}
				});
			}
			return convertView;
		} catch (Exception e) {
			AppHelper.reportBug(ctx, e);
		}
		// After an exception, the row view is returned if one exists, else an empty View, so the
		// list is never handed null.
		return convertView != null ? convertView : new View(ctx);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
