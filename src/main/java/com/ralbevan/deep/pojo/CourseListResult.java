/*
 * Gson model for the course list reply that feeds Course_Adapter: the usual top-level status
 * strings, plus a Data object whose CourseList array becomes a list of CourseList items. Each item
 * carries an id, name, description, amount and three int flags. The adapter compares course_isopen
 * and AllModuleOpen with 1 to decide whether a tap opens a course. Keys match the JSON exactly, so
 * "Courseid" here would not read a lowercase "courseid".
 */
package com.ralbevan.deep.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseListResult {

    @SerializedName("AppStop")
    @Expose
    private  String AppStop="";

    @SerializedName("AppVersion")
    @Expose
    private  String AppVersion="";

    @SerializedName("Login")
    @Expose
    private  String login="";

    @SerializedName("Status")
    @Expose
    private  String status="";

    @SerializedName("Message")
    @Expose
    private String message="";

    /**
     * Null when the reply has no Data key, so callers need to check it before reading the course
     * list.
     */
    @SerializedName("Data")
    @Expose
    private Data data;

    public String getAppStop() {
        return AppStop;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public Data getData() {
        return data;
    }

    public String getLogin() {
        return login;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setAppStop(String appStop) {
        AppStop = appStop;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public class Data{

        /**
         * Starts as an empty list, but a JSON null under CourseList replaces it with null.
         */
        @SerializedName("CourseList")
        @Expose
        private ArrayList<CourseList> courseList=new ArrayList<>();

        public ArrayList<CourseList> getCourseList() {
            return courseList;
        }

        public void setCourseList(ArrayList<CourseList> courseList) {
            this.courseList = courseList;
        }

    }


    public class CourseList{


        /**
         * Mapped from "Courseid" with a capital C, unlike "courseid" in CourseVideoListResult.
         */
        @SerializedName("Courseid")
        @Expose
        private int courseId=0;

        @SerializedName("course_name")
        @Expose
        private String courseName="";

        @SerializedName("course_Desc")
        @Expose
        private String courseDescription="";

        /**
         * Whole-number amount, which Course_Adapter prints followed by the Rs string.
         */
        @SerializedName("course_amount")
        @Expose
        private int courseAmount=0;

        @SerializedName("status")
        @Expose
        private int courseStatus=0;

        /**
         * course_isopen and AllModuleOpen default to 0 when missing. Course_Adapter opens a course
         * only when its own course_isopen is 1 and, past the first row, the previous item's
         * AllModuleOpen is 1, so a missing key keeps a course locked.
         */
        @SerializedName("course_isopen")
        @Expose
        private int courseIsOpen=0;


        @SerializedName("AllModuleOpen")
        @Expose
        private int AllModuleOpen=0;

        public int getAllModuleOpen() {
            return AllModuleOpen;
        }

        public int getCourseAmount() {
            return courseAmount;
        }

        public String getCourseDescription() {
            return courseDescription;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getCourseIsOpen() {
            return courseIsOpen;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public void setAllModuleOpen(int allModuleOpen) {
            AllModuleOpen = allModuleOpen;
        }

        public void setCourseAmount(int courseAmount) {
            this.courseAmount = courseAmount;
        }

        public void setCourseDescription(String courseDescription) {
            this.courseDescription = courseDescription;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseIsOpen(int courseIsOpen) {
            this.courseIsOpen = courseIsOpen;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }
    }


}
