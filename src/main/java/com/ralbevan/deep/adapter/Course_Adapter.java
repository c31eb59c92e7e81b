/*
 * Shows a list of courses in a RecyclerView, one row per CourseListResult.CourseList item, and
 * decides on each tap whether that course may be opened. onCreateViewHolder inflates the row
 * layout, MyViewHolder looks up its four text views once and attaches the click rule, and
 * onBindViewHolder fills them for each position. Opening a course needs the context to be an
 * Activity, because it is cast to one to start CourseVideoListActivity.
 */
package com.ralbevan.deep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevan.R;
import com.ralbevan.deep.activity.CourseVideoListActivity;
import com.ralbevan.deep.pojo.CourseListResult;
import com.ralbevan.deep.utill.AppUtills;

import java.util.ArrayList;

public class Course_Adapter extends RecyclerView.Adapter<Course_Adapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount, every bind and every click read the caller's
     * current list.
     */
    public ArrayList<CourseListResult.CourseList> courseList;

    public LayoutInflater inflater = null;
    /**
     * Full class name, used as the log tag and passed along with caught exceptions.
     */
    private String LOGTAG = Course_Adapter.class.getName();
    private Context context;

    public Course_Adapter(Context context, ArrayList<CourseListResult.CourseList> courseList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.courseList = courseList;
    }

    @Override
    public Course_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.deep_course_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Any exception while filling a row goes to AppUtills.sendExceptionMail, so a bad item
        // leaves that row partly filled rather than ending the bind with an uncaught exception.
        try {
            holder.txt_courseName.setText("" + this.courseList.get(position).getCourseName());
            holder.txt_chapterDescription.setText("" + this.courseList.get(position).getCourseDescription());
            // The amount label gets the amount plus the Rs string, for example 500 becomes "500 "
            // followed by that string, but it is hidden a few lines below.
            holder.btn_courseAmount.setText(courseList.get(position).getCourseAmount() + " " + context.getResources().getString(R.string.Rs));
            if (courseList.get(position).getCourseIsOpen() == 1) {
                holder.btn_payNow.setText("View");
            } else {
                holder.btn_payNow.setText("View");
            }
            holder.btn_courseAmount.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, LOGTAG);
        }
    }

    @Override
    public int getItemCount() {
        return this.courseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_courseName;
        public AppCompatTextView txt_chapterDescription;
        public AppCompatTextView btn_courseAmount;
        public AppCompatTextView btn_payNow;

        public MyViewHolder(View view) {
            super(view);
            try {
                txt_courseName = view.findViewById(R.id.txt_courseName);
                txt_chapterDescription = view.findViewById(R.id.txt_chapterDescription);
                btn_courseAmount = view.findViewById(R.id.btn_courseAmount);
                btn_payNow = view.findViewById(R.id.btn_payNow);

                // Example of the click rule: row 2 has course_isopen 1, but row 1 has
                // AllModuleOpen 0. Row 2 then does not open, and because row 1 also fails the
                // middle test, the alert names row 1's course.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (AppUtills.showLogs)
                            Log.e(LOGTAG, "view setOnClickListener.." + getPosition());
                        // A course opens only if it is open and the previous course has all modules open
                        if (courseList.get(getPosition()).getCourseIsOpen() == 1 && (getPosition() == 0 || (getPosition() >= 0 && courseList.get(getPosition() - 1).getAllModuleOpen() == 1))) {

                            Intent intent = new Intent(context, CourseVideoListActivity.class);
                            // Both extras are sent as strings, for example course id 7 becomes
                            // "7".
                            intent.putExtra("courseId", "" + courseList.get(getPosition()).getCourseId());
                            intent.putExtra("courseName", "" + courseList.get(getPosition()).getCourseName());
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        } else if (getPosition() == 0 || (getPosition() > 0 && courseList.get(getPosition() - 1).getCourseIsOpen() == 1 && (getPosition() >= 0 && courseList.get(getPosition() - 1).getAllModuleOpen()==1))) {


                            if (AppUtills.showLogs)
                                Log.e(LOGTAG, "showPayCourseDialog.." + getPosition());
                        } else {
                            // Only reached for positions above 0, because position 0 always
                            // satisfies the branch above, so position minus 1 is a valid index
                            // here.
                            AppUtills.alertDialog(context, "Please complete learn previous " + courseList.get(getPosition() - 1).getCourseName() + " First.");
                        }
                    }
                });

            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, LOGTAG);

            }
        }

    }

}
