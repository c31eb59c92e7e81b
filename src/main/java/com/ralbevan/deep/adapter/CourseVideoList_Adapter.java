/*
 * A RecyclerView adapter lists course chapters with name, description and YouTube thumbnail, and
 * decides on each tap whether the chapter may be opened. A tap on an open chapter goes to
 * moveToVideoPage. For the first chapter, or one whose previous chapter is open, a server call
 * marks the chapter open and returns a refreshed list before moving on. Chapters whose
 * getIsFemale() is "1" also need this device's Android id to be registered. Otherwise the user
 * picks a mobile number, the server sends an OTP, the typed OTP is compared locally, and the
 * device id is registered before CourseVideoPlayerActivity starts. Each request is a JSON object
 * passed through AppUtills.getEncryptRequest to WebService, with a progress dialog shown before
 * the call and dismissed in its success callback.
 */
package com.ralbevan.deep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.rcm.helper.SessionManager;
import app.common.AppUtils;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.deep.activity.CourseVideoPlayerActivity;
import com.ralbevan.deep.pojo.CourseVideoListResult;
import com.ralbevan.deep.utill.AppUtills;
import com.ralbevan.deep.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CourseVideoList_Adapter extends RecyclerView.Adapter<CourseVideoList_Adapter.MyViewHolder> {

    /**
     * Obtained from the context in the constructor and used only to inflate row layouts.
     */
    public LayoutInflater inflater = null;
    /**
     * Backs every row and every tap; getItemCount needs it non-null, and a click-event response
     * with a non-empty list replaces it.
     */
    public ArrayList<CourseVideoListResult.CourseVideoList> courseVideoList;
    /**
     * Pairs mobile numbers with device ids; after the constructor it is only read here, to check
     * registration and fill the mobile-number choices.
     */
    public ArrayList<CourseVideoListResult.DistFemaleMobList> distFemaleMobLists;
    private String LOGTAG = CourseVideoList_Adapter.class.getName();
    /**
     * Must be an Activity, because moveToVideoPlayerActivity and MyViewHolder cast it to start the
     * player and to read the display size.
     */
    private Context context;

    public CourseVideoList_Adapter(Context context, ArrayList<CourseVideoListResult.CourseVideoList> courseVideoList,
                                   ArrayList<CourseVideoListResult.DistFemaleMobList> distFemaleMobLists) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.courseVideoList = courseVideoList;
        this.distFemaleMobLists = distFemaleMobLists;
    }

    /**
     * The OTP from the server is checked here on the device, and only a match continues to
     * device-id registration for the same mobile number and row position.
     */
    private void ShowOTPInputDialog(String OTP, String mobileno, int position) {
        try {
            //Collect Confirmation From User And Finally Upload it to the Server..
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            //Set Title..
            builder.setTitle("Please Enter OTP To Verify");
            final AppCompatEditText input = new AppCompatEditText(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(10, 5, 10, 5);
            input.setLines(1);
            input.setMaxLines(1);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setLayoutParams(lp);
            builder.setView(input);
            //Set up the buttons
            builder.setPositiveButton("YES", null);
            builder.setNegativeButton("NO", null);
            //Show the AlertDialog
            final AlertDialog alert = builder.create();
            // Touching outside cancels the dialog, which ends the flow with no further request.
            alert.setCanceledOnTouchOutside(true);
            alert.show();

            //Overriding Positive Button of Dialog..
            Button buttonPositive = (Button) alert.getButton(AlertDialog.BUTTON_POSITIVE);
            // The listeners are replaced after show(), because getButton returns the button only
            // once the dialog is shown, and the custom listener keeps the dialog open on a wrong
            // entry instead of dismissing it.
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Check Empty or not..
                    if (input.getText().toString().isEmpty()) {
                        input.setError("This is required Field!");
                        input.requestFocus();
                    } else if (input.getText().toString().equals(OTP)) {
                        //Close Key-Board..
                        AppUtills.hideKeyboardOnClick(context, v);
                        alert.dismiss();
                        executeToAddDeviceIdRequest(mobileno, position);
                    } else {
                        input.setError("Please Enter Correct OTP.");
                        input.requestFocus();
                    }
                }
            });
            Button negativeButton = (Button) alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            // NO only closes the dialog and the keyboard, so no registration happens.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    //Close Key-Board..
                    AppUtills.hideKeyboardOnClick(context, v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The logged-in user's number fills both loginuserid and distno, and the three ids come from
     * the row at position; if put throws, the progress dialog is closed and the partly filled
     * object is still encrypted and returned.
     */
    private HashMap<String, String> createCourseVideoClickRequest(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(context);
            long loginUserId = sessionManager.getUsername();
            jsonObject.put("loginuserid", "" + loginUserId);
            jsonObject.put("distno", "" + loginUserId);
            jsonObject.put("courseId", "" + courseVideoList.get(position).getCourseId());
            jsonObject.put("coursemoduleId", "" + courseVideoList.get(position).getModuleId());
            jsonObject.put("courseModuleChapterId", "" + courseVideoList.get(position).getChapterId());
            jsonObject.put("coursemoduleChapterIsOpen", "1");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
        // Every value is put as a string, so numeric ids go to the server as text.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Sends the chosen mobile number with this device's Android id, obtained from AppUtils, a
     * different helper class from AppUtills.
     */
    private HashMap<String, String> createToAddDeviceIdRequest(String mobileno) {
        JSONObject jsonObject = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(context);
            long loginUserId = sessionManager.getUsername();
            jsonObject.put("loginuserid", "" + loginUserId);
            jsonObject.put("distno", "" + loginUserId);
            jsonObject.put("mobileno", "" + mobileno);
            jsonObject.put("deviceid", "" + AppUtils.getAndroidId(context));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Carries only the user number and the chosen mobile number; the server's reply carries the
     * OTP.
     */
    private HashMap<String, String> createToSendOTPToVerifyRequest(String mobileno) {
        JSONObject jsonObject = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(context);
            long loginUserId = sessionManager.getUsername();
            jsonObject.put("loginuserid", "" + loginUserId);
            jsonObject.put("distno", "" + loginUserId);
            jsonObject.put("mobileno", "" + mobileno);
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Only a success callback is supplied; any success response, whatever its body, opens the
     * player for the row at position.
     */
    private void executeToAddDeviceIdRequest(String mobileno, int position) {
        try {

            //Show ProgressBar..........
            AppUtills.showProgressDialog(context);

            WebService.executeAPI(context, WebService.getWebServiceMethod(context).ExecuteToAddDistFemaleMobDeviceId(createToAddDeviceIdRequest(mobileno)), new WebService.APIResponseListner() {
                public void getSuccessAPIResponse(String response) {
                    try {
                        if (AppUtills.showLogs)
                            Log.v(LOGTAG, "executeToAddDeviceIdRequest getSuccessAPIResponse called.....");

                        //Closed ProgressBar..........
                        AppUtills.dismissProgressDialog();

                        moveToVideoPlayerActivity(position);

                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(context, e, LOGTAG);
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
    }

    /**
     * Called only for a row that is not open yet, with the first row or an open previous row; the
     * server is told to mark it open and sends back a list.
     */
    private void executeToSendCourseVideoClickEvent(int position) {
        try {

            //Show ProgressBar..........
            AppUtills.showProgressDialog(context);

            WebService.executeAPI(context, WebService.getWebServiceMethod(context).executeToSendCourseVideoClick(createCourseVideoClickRequest(position)), new WebService.APIResponseListner() {
                public void getSuccessAPIResponse(String response) {
                    try {
                        if (AppUtills.showLogs)
                            Log.v(LOGTAG, "executeToSendCourseVideoClickEvent getSuccessAPIResponse called.....");

                        //Closed ProgressBar..........
                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();
                        CourseVideoListResult results = gson.fromJson(response, CourseVideoListResult.class);
                        CourseVideoListResult.Data data = results.getData();

                        // The list is replaced only when the response has a non-empty list;
                        // otherwise the old rows stay. clear() empties the old list object, which
                        // may be the one passed to the constructor.
                        if (data != null && data.getCourseVideoList() != null && data.getCourseVideoList().size() > 0) {
                            if (courseVideoList != null)
                                courseVideoList.clear();
                            // From here the adapter holds the server's list, so later taps and
                            // binds read the new entries.
                            courseVideoList = data.getCourseVideoList();
                        }

                        // The open flag is then read from the possibly replaced list at the same
                        // position; if it is still not 1, only the alert appears.
                        notifyDataSetChanged();

                        //Move to Next Page..
                        if (courseVideoList.get(position).getChapterIsOpen() == 1)
                            moveToVideoPage(position);
                        else
                            AppUtills.alertDialog(context, "Please learn previous chapter first.");
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(context, e, LOGTAG);
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
    }

    /**
     * Runs after the user picks a mobile number that has no device id yet; position is carried
     * through so the chapter can open after verification.
     */
    private void executeToSendOTPToVerifyRequest(String mobileno, int position) {
        try {

            //Show ProgressBar..........
            AppUtills.showProgressDialog(context);

            WebService.executeAPI(context, WebService.getWebServiceMethod(context).ExecuteToSendOTP(createToSendOTPToVerifyRequest(mobileno)), new WebService.APIResponseListner() {
                public void getSuccessAPIResponse(String response) {
                    try {
                        if (AppUtills.showLogs)
                            Log.v(LOGTAG, "executeToSendOTPToVerifyRequest getSuccessAPIResponse called.....");

                        //Closed ProgressBar..........
                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();
                        CourseVideoListResult results = gson.fromJson(response, CourseVideoListResult.class);
                        CourseVideoListResult.Data data = results.getData();

                        // If the response has no OTP or an empty one, nothing follows after the
                        // progress dialog closes.
                        if (data != null && data.getOTP() != null && !data.getOTP().isEmpty()) {
                            //show otp dialog box
                            ShowOTPInputDialog(data.getOTP(), mobileno, position);
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(context, e, LOGTAG);
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
    }

    /**
     * Joins the id from getYoutubeVideoIdFromUrl into a fixed thumbnail URL; a null id becomes the
     * text "null" inside it.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Rows whose getIsFemale() is "1" need a registered device first; all other rows open the
     * player directly. A null getIsFemale() throws here and is only printed.
     */
    private void moveToVideoPage(int position) {
        try {
            //Check Female Chapter Check
            if (!courseVideoList.get(position).getIsFemale().isEmpty() && courseVideoList.get(position).getIsFemale().equals("1")) {
                // Each entry is checked, and a single match of this device's Android id is enough
                // to open the player; an empty or null list shows the registration alert instead.
                if (distFemaleMobLists != null && distFemaleMobLists.size() > 0) {
                    boolean isRegister = false;
                    for (int i = 0; i < distFemaleMobLists.size(); i++) {
                        if (distFemaleMobLists.get(i).getDeviceId() != null && !distFemaleMobLists.get(i).getDeviceId().isEmpty() && distFemaleMobLists.get(i).getDeviceId().equals(AppUtils.getAndroidId(context)))
                            isRegister = true;
                    }
                    if (!isRegister) {
                        showMobileSelectionDialog(position);
                    } else moveToVideoPlayerActivity(position);
                } else {
                    //Please register female mobile no
                    AppUtills.alertDialog(context, "Please register female mobile number first.");
                }
            } else {
                moveToVideoPlayerActivity(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToVideoPlayerActivity(int position) {
        try {
            //Move to Next Page..
            Intent intent = new Intent(context, CourseVideoPlayerActivity.class);
            intent.putExtra("chapterVideoId", "" + courseVideoList.get(position).getChapterURLID());
            intent.putExtra("chapterName", "" + courseVideoList.get(position).getChapterName());
            ((Activity) context).startActivity(intent);
            //Activity Screen Smooth Transaction..
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every mobile number in distFemaleMobLists; picking one that already has a device id
     * shows an alert and leaves the chooser open.
     */
    private void showMobileSelectionDialog(int movePosition) {
        try {
            final String[] mobileList = new String[distFemaleMobLists.size()];
            for (int i = 0; i < distFemaleMobLists.size(); i++) {
                mobileList[i] = distFemaleMobLists.get(i).getMobileno();
            }

            final AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Select Your Mobile No.");
            alert.setCancelable(true);
            // -1 means no number is preselected; the listener runs on each tap of an item.
            alert.setSingleChoiceItems(mobileList, -1, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, final int which) {
                    if (AppUtills.showLogs)
                        Log.e(LOGTAG, "Selected Mobile.." + mobileList[which]);
                    //check same mobile number or device id register with another device or not
                    boolean isErrorOccur = false;
                    // Every entry with the chosen number is checked, so if the same number appears
                    // twice, either copy having a device id blocks it.
                    for (int i = 0; i < distFemaleMobLists.size(); i++) {
                        if (distFemaleMobLists.get(i).getMobileno().equals(mobileList[which])) {
                            if (distFemaleMobLists.get(i).getDeviceId() != null && !distFemaleMobLists.get(i).getDeviceId().isEmpty())
                                isErrorOccur = true;
                        }
                    }

                    if (isErrorOccur) {
                        AppUtills.alertDialog(context, "Sorry! This Mobile number is already register on another device.");
                    } else {
                        //close dialog box
                        dialog.dismiss();
                        // Only an unclaimed number reaches the OTP request, and the row position
                        // is passed along.
                        executeToSendOTPToVerifyRequest(mobileList[which], movePosition);
                    }
                }
            });
            alert.create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return courseVideoList.size();
    }

    /**
     * The thumbnail URL is built from the chapter's URL id with the maxresdefault image name. The
     * image is loaded for every row, but it is visible only when the chapter type id is 1.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //Here we bind the Data to ViewHolder
        try {
            holder.txt_chapterName.setText("" + courseVideoList.get(position).getChapterName());
            holder.txt_chapterDescription.setText("" + courseVideoList.get(position).getChapterDescription());
            //We have to show this video Thumbnail to user..
            AppUtills.loadOnePointThreeRatioImage(context, "http://img.youtube.com/vi/" + courseVideoList.get(position).getChapterURLID() + "/maxresdefault.jpg", holder.txt_chapterThumbnailURL);
            if (courseVideoList.get(position).getChapterTypeId() == 1)
                holder.txt_chapterThumbnailURL.setVisibility(View.VISIBLE);
            else holder.txt_chapterThumbnailURL.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Here we Inflate a View using LayoutInflater
        return new MyViewHolder(inflater.inflate(R.layout.deep_coursevideolist_adapter, viewGroup, false));
    }

    /**
     * A non-static inner class, so it can read context and LOGTAG and reach the adapter's private
     * methods through outerAdapter().
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        //In this Class We Managed Control events..
        public AppCompatTextView txt_chapterName, txt_chapterDescription;
        public AppCompatImageView txt_chapterThumbnailURL;

        public MyViewHolder(View itemView) {
            super(itemView);
            try {
                //Here we initialized the control..
                txt_chapterName = itemView.findViewById(R.id.txt_chapterName);
                txt_chapterDescription = itemView.findViewById(R.id.txt_chapterDescription);
                txt_chapterThumbnailURL = itemView.findViewById(R.id.txt_chapterThumbnailURL);

                // The width of the default display sets the thumbnail's width on each holder, and
                // its height is derived from that width.
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

                Point size = new Point();
                display.getSize(size);

                ViewGroup.LayoutParams layoutParams = txt_chapterThumbnailURL.getLayoutParams();
                layoutParams.width = display.getWidth();
                // Height is width divided by 2.352941176470588; on a 1080-pixel-wide display that
                // gives 459 pixels.
                layoutParams.height = (int) (display.getWidth() / 2.352941176470588);
                txt_chapterThumbnailURL.setLayoutParams(layoutParams);

                // Here we set listener on Button Or Another Control..
                itemView.setOnClickListener(new View.OnClickListener() {
                    // Each tap reads the holder's current position, so it follows the row after
                    // rebinding rather than the position at creation time.
                    @Override
                    public void onClick(View v) {
                        //Move to Next Activity
                        if (AppUtills.showLogs)
                            Log.e(LOGTAG, "executeToSendCourseVideoClickEvent.." + getPosition());
                        // An open chapter goes straight to moveToVideoPage. A closed one is sent
                        // to the server only if it is row 0 or the row before it is open.
                        // Otherwise the alert names the previous chapter.
                        if (outerAdapter().courseVideoList.get(getPosition()).getChapterIsOpen() == 1)
                            outerAdapter().moveToVideoPage(getPosition());
                        else if (getPosition() == 0 || outerAdapter().courseVideoList.get(getPosition() - 1).getChapterIsOpen() == 1) {
                            if (AppUtills.showLogs)
                                Log.e(LOGTAG, "executeToSendCourseVideoClickEvent.." + getPosition());
                            // The progress dialog and the later open check are handled inside
                            // executeToSendCourseVideoClickEvent.
                            outerAdapter().executeToSendCourseVideoClickEvent(getPosition());
                        } else
                            AppUtills.alertDialog(context, "Please Learn previous " + outerAdapter().courseVideoList.get(getPosition() - 1).getChapterName() + " First.");
                    }
                });
            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, LOGTAG);
            }
        }

        /**
         * Lets the click listener reach the enclosing adapter's fields and methods by name.
         */
        final CourseVideoList_Adapter outerAdapter() {
            return CourseVideoList_Adapter.this;
        }
    }

}
