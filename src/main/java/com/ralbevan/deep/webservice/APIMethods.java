/*
 * Declares the HTTP endpoints of the DeepAPI service as a Retrofit interface, from which Retrofit
 * builds the implementation. Every method sends a form-encoded POST whose body is built from the
 * given map, one field per entry. Each method returns a Call, and no request is sent until the
 * caller executes or enqueues it. All endpoints answer with the same CommonResponseResult type, so
 * callers tell responses apart by the method they invoked.
 */
package com.ralbevan.deep.webservice;

import com.ralbevan.deep.pojo.CommonResponseResult;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL and keeps the
 * base URL's own path segments.
 */
public interface APIMethods {

    /**
     * A null map, or a null key or value in it, makes Retrofit throw IllegalArgumentException when
     * the request is built. Values are URL-encoded unless told otherwise.
     */
    @FormUrlEncoded
    @POST("DeepAPI/ExecuteToSendOTP")
    public Call<CommonResponseResult> ExecuteToSendOTP(@FieldMap Map<String, String> params);

    /**
     * Each returned Call can run only once, so clone it to retry the same request.
     */
    @FormUrlEncoded
    @POST("DeepAPI/CheckLoginAuthenticate")
    public Call<CommonResponseResult> executeToCheckLoginAuthenticate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/CheckAppVersion")
    public Call<CommonResponseResult> executeToCheckAppVersion(@FieldMap Map<String, String> params);

    //Method to exception Mail
    @FormUrlEncoded
    @POST("DeepAPI/Email")
    public Call<CommonResponseResult> executeToSendExceptionMail(@FieldMap Map<String, String> params);

    /**
     * These endpoints, like the rest, carry only the fields the caller puts in the map, because
     * the interface fixes no parameter names.
     */
    @FormUrlEncoded
    @POST("DeepAPI/SendCourseVideoClick")
    public Call<CommonResponseResult> executeToSendCourseVideoClick(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/SendCourseModuleChapterClick")
    public Call<CommonResponseResult> executeToSendCourseModuleChapterClick(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/SendCourseModuleClick")
    public Call<CommonResponseResult> executeToSendCourseModuleClick(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/AddDistFemaleMobDeviceId")
    public Call<CommonResponseResult> ExecuteToAddDistFemaleMobDeviceId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetCourseList")
    public Call<CommonResponseResult> executeToGetCourseList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetTestResultList")
    public Call<CommonResponseResult> executeToTestResultListResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/SubmitTestResult")
    public Call<CommonResponseResult> executeToSubmitTestResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetQuestionList")
    public Call<CommonResponseResult> executeToGetQuestionList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetHomeBannerAndCourseList")
    public Call<CommonResponseResult> executeToGetHomeBannerAndCourseList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetCourseVideoList")
    public Call<CommonResponseResult> executeToGetCourseVideoList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetCourseModuleChaptersList")
    public Call<CommonResponseResult> executeToGetCourseModuleChapterList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetCourseModuleList")
    public Call<CommonResponseResult> executeToGetCourseModuleList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetStateList")
    public Call<CommonResponseResult> executeToGetStateList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetStateDistrictConstituencyList")
    public Call<CommonResponseResult> executeToGetStateDistrictConstituencyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetStoreLocationByDistrictList")
    public Call<CommonResponseResult> executeToGetStoreLocationByDistrictList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/GetDynamicPageList")
    public Call<CommonResponseResult> executeToGetDynamicPageList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("DeepAPI/RegisterForCertificate")
    public Call<CommonResponseResult> executeToGetRegisterForCertificate(@FieldMap Map<String, String> params);
}
