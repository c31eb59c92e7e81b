/*
 * Gson model for the reply that lists a course's chapters, with the usual top-level status strings
 * and a Data object. Data carries three things side by side: a CourseVideoList array of chapter
 * items, a DistFemaleMobList array pairing a mobile number with a device id, and a single OTP
 * string. Each chapter item is keyed by course, module and chapter ids and holds its name,
 * description, url string, type id, status and open flag. Keys match the JSON exactly and
 * case-sensitively, so "courseid" here differs from "Courseid" in CourseListResult.
 */
package com.ralbevan.deep.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseVideoListResult {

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
     * Null when the reply has no Data key. The lists inside start empty, but the Data object
     * itself exists only when the JSON supplies it.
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

        @SerializedName("CourseVideoList")
        @Expose
        private ArrayList<CourseVideoList> courseVideoList=new ArrayList<>();

        /**
         * Kept separate from the chapter list; nothing in this model links its entries to
         * particular chapters.
         */
        @SerializedName("DistFemaleMobList")
        @Expose
        private ArrayList<DistFemaleMobList> distFemaleMobList=new ArrayList<>();

        /**
         * Kept as a string, with an empty default when the key is absent.
         */
        @SerializedName("OTP")
        @Expose
        private String OTP="";

        public String getOTP() {
            return OTP;
        }

        public ArrayList<CourseVideoList> getCourseVideoList() {
            return courseVideoList;
        }

        public ArrayList<DistFemaleMobList> getDistFemaleMobList() {
            return distFemaleMobList;
        }

        public void setCourseVideoList(ArrayList<CourseVideoList> courseVideoList) {
            this.courseVideoList = courseVideoList;
        }

        public void setDistFemaleMobList(ArrayList<DistFemaleMobList> distFemaleMobList) {
            this.distFemaleMobList = distFemaleMobList;
        }

        public void setOTP(String OTP) {
            this.OTP = OTP;
        }
    }


    public class CourseVideoList{


        /**
         * Keyed "courseid" in lowercase, so a reply using "Courseid" would leave this at 0.
         */
        @SerializedName("courseid")
        @Expose
        private int courseId=0;

        /**
         * Together with courseid and chapterid, this places a chapter within its course. All three
         * default to 0 when missing, so a real 0 cannot be told apart from an absent key.
         */
        @SerializedName("moduleid")
        @Expose
        private int moduleid=0;

        @SerializedName("chapterid")
        @Expose
        private int chapterid=0;


        @SerializedName("chapter_name")
        @Expose
        private String chapterName="";


        @SerializedName("chapter_Desc")
        @Expose
        private String chapterDesc="";


        /**
         * Read from the JSON key "url", although the field and its accessors use the URLID name.
         */
        @SerializedName("url")
        @Expose
        private String chapterURLID="";


        /**
         * Integer type code copied unchanged from the reply; nothing in this model interprets it.
         */
        @SerializedName("typeid")
        @Expose
        private int chapterTypeId=0;

        @SerializedName("status")
        @Expose
        private int chapterStatus=0;

        /**
         * An int flag like course_isopen in CourseListResult, not a boolean, so readers compare it
         * with a number.
         */
        @SerializedName("chapter_isopen")
        @Expose
        private int chapterIsOpen=0;

        /**
         * Kept as a string rather than an int or boolean, so any test of it has to be a string
         * comparison.
         */
        @SerializedName("isfemale")
        @Expose
        private String isfemale="";

        public int getCourseId() {
            return courseId;
        }

        /**
         * The getter and setter spell ModuleId, while the field and the JSON key are moduleid.
         */
        public int getModuleId() {
            return moduleid;
        }
        public int getChapterId() {
            return chapterid;
        }

        public String getChapterDescription() {
            return chapterDesc;
        }

        public int getChapterIsOpen() {
            return chapterIsOpen;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getChapterStatus() {
            return chapterStatus;
        }

        public int getChapterTypeId() {
            return chapterTypeId;
        }

        public String getChapterURLID() {
            return chapterURLID;
        }

        public String getIsFemale() {
            return isfemale;
        }


        public void setChapterId(int chapterid) {
            this.chapterid = chapterid;
        }

        public void setChapterDescription(String chapterDesc) {
            this.chapterDesc = chapterDesc;
        }

        public void setChapterIsOpen(int chapterIsOpen) {
            this.chapterIsOpen = chapterIsOpen;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setChapterStatus(int chapterStatus) {
            this.chapterStatus = chapterStatus;
        }

        public void setChapterTypeId(int chapterTypeId) {
            this.chapterTypeId = chapterTypeId;
        }

        public void setChapterURLID(String chapterURLID) {
            this.chapterURLID = chapterURLID;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setModuleId(int moduleid) {
            this.moduleid = moduleid;
        }

        public void setIsFemale(String isfemale) {
            this.isfemale = isfemale;
        }

    }


    /**
     * A plain pair of strings, both empty by default, so a missing mobileno or deviceId reads as
     * empty rather than null.
     */
    public class DistFemaleMobList{


        @SerializedName("mobileno")
        @Expose
        private String mobileno="";

        @SerializedName("deviceId")
        @Expose
        private String deviceId="";

        public String getDeviceId() {
            return deviceId;
        }

        public String getMobileno() {
            return mobileno;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setMobileno(String mobileno) {
            this.mobileno = mobileno;
        }

    }




}
