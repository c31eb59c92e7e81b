/*
 * Declares the server endpoints as a Retrofit interface, which ApiClient turns into a working
 * object with retrofit.create. Each method maps to a path relative to the base URL. It sends
 * either a GET with no body or a POST with an ApiRequestModel serialized to JSON by the Gson
 * converter, and returns an unexecuted Call<ApiResponseModel>. ApiCaller accepts such a Call,
 * enqueues it and passes the AppUtils.decrypt output of its response field to a ResultListener.
 */
package app.api;

import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit checks each method when it is first invoked, so a missing HTTP annotation or a return
 * type other than Call fails at that call rather than at create(). Adding an endpoint needs only a
 * new method here.
 */
public interface ApiService {


    // Get Methods
    @GET("GetProductMenuList")
    Call<ApiResponseModel> getProductMenuList();

    /**
     * The paths carry no leading slash, so they are appended to the base URL's path. Retrofit
     * requires that base URL to end in "/", and a leading slash here would resolve from the host
     * root instead.
     */
    @GET("GetRatingQuestionList")
    Call<ApiResponseModel> getRatingQuestionList();

    /**
     * None of the GET methods take parameters, so the only per-user input they send is the
     * "headers" value that the ApiClient interceptor adds.
     */
    @GET("GetCurrentDateMDY")
    Call<ApiResponseModel> getCurrentDateMdy();

    @GET("GetSelfPurchase")
    Call<ApiResponseModel> getSelfPurchase();

    @GET("GetSeminarState")
    Call<ApiResponseModel> getSeminarState();

    @GET("GetCartItemsList")
    Call<ApiResponseModel> getCartItemsList();

    @GET("GetCurrentProducts")
    Call<ApiResponseModel> getCurrentProducts();

    @GET("GetAddressProofList")
    Call<ApiResponseModel> getAddressProofList();

    @GET("GetBankList")
    Call<ApiResponseModel> getBankList();

    @GET("GetMonthlyStatement")
    Call<ApiResponseModel> getMonthlyStatement();

    @GET("GetIdProofList")
    Call<ApiResponseModel> getIdProofList();

    @GET("GetOfferProducts")
    Call<ApiResponseModel> getOfferProducts();

    @GET("GetStateList")
    Call<ApiResponseModel> getStateList();

    @GET("GetRelationList")
    Call<ApiResponseModel> getRelationList();

    @GET("GetGlobalContent")
    Call<ApiResponseModel> getGlobalContent();

    @GET("GetHomeBanners")
    Call<ApiResponseModel> getHomeBanners();

    @GET("GetTrendingNowProducts")
    Call<ApiResponseModel> getTrendingNowProducts();

    @GET("GetTestimonialBanner")
    Call<ApiResponseModel> getTestimonialBanner();

    @GET("GetHintQuestionList")
    Call<ApiResponseModel> getHintQuestionList();

    @GET("GetSeminarLeader")
    Call<ApiResponseModel> getSeminarLeader();

    @GET("GetOfferBanner")
    Call<ApiResponseModel> getOfferBanner();

    @GET("GetDeliveryCenterState")
    Call<ApiResponseModel> getDeliveryCenterState();

    @GET("GetFeaturedCategory")
    Call<ApiResponseModel> getFeaturedCategory();

    // Post Methods
    @POST("GetChildNodesList")
    Call<ApiResponseModel> getChildNodesList(@Body ApiRequestModel apiRequestModel);

    /**
     * POST bodies go through a GsonConverterFactory built from a plain GsonBuilder, so null fields
     * of ApiRequestModel are left out of the JSON rather than sent as null.
     */
    @POST("GetApniDukanListByDirectSellerId")
    Call<ApiResponseModel> getApniDukanListByDirectSellerId(@Body ApiRequestModel apiRequestModel);

    @POST("GetRegisteredBuyerList")
    Call<ApiResponseModel> getRegisteredBuyerList(@Body ApiRequestModel apiRequestModel);

    /**
     * Every POST takes the same ApiRequestModel, so the compiler does not show which fields an
     * endpoint reads; the caller sets those fields before building the Call.
     */
    @POST("GetProductDetailByProductId")
    Call<ApiResponseModel> getProductDetailByProductId(@Body ApiRequestModel apiRequestModel);

    @POST("GetProductSearch")
    Call<ApiResponseModel> getProductSearch(@Body ApiRequestModel apiRequestModel);

    @POST("GetSponsorInfo")
    Call<ApiResponseModel> getSponsorInfo(@Body ApiRequestModel apiRequestModel);

    /**
     * The route string is used verbatim, so "GetPANFeeded" keeps its casing while the Java name is
     * getPanFeeded. Renaming the method is harmless, but editing the string changes the URL.
     */
    @POST("GetPANFeeded")
    Call<ApiResponseModel> getPanFeeded(@Body ApiRequestModel apiRequestModel);

    @POST("CheckPAN")
    Call<ApiResponseModel> checkPan(@Body ApiRequestModel apiRequestModel);

    @POST("UpdatePAN")
    Call<ApiResponseModel> updatePan(@Body ApiRequestModel apiRequestModel);

    @POST("CheckAadhaarNumber")
    Call<ApiResponseModel> checkAadhaarNumber(@Body ApiRequestModel apiRequestModel);

    @POST("GetRoot")
    Call<ApiResponseModel> getRoot(@Body ApiRequestModel apiRequestModel);

    /**
     * When run through ApiCaller, even this response is first checked for the maintenance flag and
     * the server version, so the listener may never see it if either redirect fires.
     */
    @POST("AuthoriseUserCredentials")
    Call<ApiResponseModel> authoriseUserCredentials(@Body ApiRequestModel apiRequestModel);

    @POST("GetOrderListByDirectSellerId")
    Call<ApiResponseModel> getOrderListByDirectSellerId(@Body ApiRequestModel apiRequestModel);

    /**
     * The route string and the method name are spelled differently; only the string decides the
     * request path, so keep it exactly as written.
     */
    @POST("GetLeaderDashboadData")
    Call<ApiResponseModel> getLeaderDashboardData(@Body ApiRequestModel apiRequestModel);

    @POST("GetPrevLastMonthBusiness")
    Call<ApiResponseModel> getPrevLastMonthBusiness(@Body ApiRequestModel apiRequestModel);

    @POST("GetCurrentMonthBusiness")
    Call<ApiResponseModel> getCurrentMonthBusiness(@Body ApiRequestModel apiRequestModel);

    @POST("GetOrderListByCustomerId")
    Call<ApiResponseModel> getOrderListByCustomerId(@Body ApiRequestModel apiRequestModel);

    @POST("GetProductListByCategory")
    Call<ApiResponseModel> getProductListByCategory(@Body ApiRequestModel apiRequestModel);

    @POST("GetProductListBySubCatgory")
    Call<ApiResponseModel> getProductListBySubCategory(@Body ApiRequestModel apiRequestModel);

    @POST("GetSubCategoryAttributes")
    Call<ApiResponseModel> getSubCategoryAttributes(@Body ApiRequestModel apiRequestModel);

    @POST("GetDistrictList")
    Call<ApiResponseModel> getDistrictList(@Body ApiRequestModel apiRequestModel);

    @POST("EditCartItem")
    Call<ApiResponseModel> editCartItem(@Body ApiRequestModel apiRequestModel);

    @POST("UpdateShippingAddress")
    Call<ApiResponseModel> updateShippingAddress(@Body ApiRequestModel apiRequestModel);

    @POST("GetBranchList")
    Call<ApiResponseModel> getBranchList(@Body ApiRequestModel apiRequestModel);

    @POST("GetSeminarDateWise")
    Call<ApiResponseModel> getSeminarDateWise(@Body ApiRequestModel apiRequestModel);

    @POST("GetSeminarStateWise")
    Call<ApiResponseModel> getSeminarStateWise(@Body ApiRequestModel apiRequestModel);

    @POST("GetSeminarLeaderWise")
    Call<ApiResponseModel> getSeminarLeaderWise(@Body ApiRequestModel apiRequestModel);

    @POST("AddShippingAddress")
    Call<ApiResponseModel> addShippingAddress(@Body ApiRequestModel apiRequestModel);

    @POST("VerifyOtp")
    Call<ApiResponseModel> verifyOtp(@Body ApiRequestModel apiRequestModel);

    @POST("DeleteShippingAddress")
    Call<ApiResponseModel> deleteShippingAddress(@Body ApiRequestModel apiRequestModel);

    @POST("SubmitRegisterBuyer")
    Call<ApiResponseModel> submitRegisterBuyer(@Body ApiRequestModel apiRequestModel);

    @POST("GetProposerInfo")
    Call<ApiResponseModel> getProposerInfo(@Body ApiRequestModel apiRequestModel);

    @POST("AddApniDukan")
    Call<ApiResponseModel> addApniDukan(@Body ApiRequestModel apiRequestModel);

    @POST("UpdateRegistrationForm")
    Call<ApiResponseModel> updateRegistrationForm(@Body ApiRequestModel apiRequestModel);

    /**
     * Each call of initiateOrderLog returns a new Call. An already executed Call cannot be
     * enqueued again, so a retry needs this method to be called again or call.clone().
     */
    @POST("InitiateOrderLog")
    Call<ApiResponseModel> initiateOrderLog(@Body ApiRequestModel apiRequestModel);

    @POST("PaymentFailureLog")
    Call<ApiResponseModel> paymentFailureLog(@Body ApiRequestModel apiRequestModel);

    @POST("CancelOrder")
    Call<ApiResponseModel> cancelOrder(@Body ApiRequestModel apiRequestModel);

    @POST("ReturnOrder")
    Call<ApiResponseModel> returnOrder(@Body ApiRequestModel apiRequestModel);

    @POST("GetOrderDetail")
    Call<ApiResponseModel> getOrderDetail(@Body ApiRequestModel apiRequestModel);

    @POST("GetShippingAddressList")
    Call<ApiResponseModel> getShippingAddressList(@Body ApiRequestModel apiRequestModel);

    @POST("GetCheckoutPuc")
    Call<ApiResponseModel> getCheckoutPuc(@Body ApiRequestModel apiRequestModel);

    @POST("AddRating")
    Call<ApiResponseModel> addRating(@Body ApiRequestModel apiRequestModel);

    @POST("GetReturnDetail")
    Call<ApiResponseModel> getReturnDetail(@Body ApiRequestModel apiRequestModel);

    @POST("DeleteCartItem")
    Call<ApiResponseModel> deleteCartItem(@Body ApiRequestModel apiRequestModel);

    @POST("GetPrevMonthBusiness")
    Call<ApiResponseModel> getPrevMonthBusiness(@Body ApiRequestModel apiRequestModel);

    @POST("UploadXmlZip")
    Call<ApiResponseModel> uploadXmlZip(@Body ApiRequestModel apiRequestModel);

    @POST("GetDeliveryCenterDistrict")
    Call<ApiResponseModel> getDeliveryCenterDistrict(@Body ApiRequestModel apiRequestModel);

    @POST("GetDeliveryCenter")
    Call<ApiResponseModel> getDeliveryCenter(@Body ApiRequestModel apiRequestModel);

    @POST("CheckCartStock")
    Call<ApiResponseModel> checkCartStock(@Body ApiRequestModel apiRequestModel);

    @POST("SubmitCustomer")
    Call<ApiResponseModel> submitCustomer(@Body ApiRequestModel apiRequestModel);

    /**
     * Yes-or-no style routes still return ApiResponseModel; through ApiCaller the answer reaches
     * the caller only as the string handed to ResultListener.
     */
    @POST("IsCustEmailIdAlreadyExists")
    Call<ApiResponseModel> isCustEmailIdAlreadyExists(@Body ApiRequestModel apiRequestModel);

    @POST("IsCustMobileNoAlreadyExists")
    Call<ApiResponseModel> isCustMobileNoAlreadyExists(@Body ApiRequestModel apiRequestModel);

    @POST("CheckEmail")
    Call<ApiResponseModel> checkEmail(@Body ApiRequestModel apiRequestModel);

    @POST("CheckRegisteredMobile")
    Call<ApiResponseModel> checkRegisteredMobile(@Body ApiRequestModel apiRequestModel);

    @POST("SendOTPRegMobile")
    Call<ApiResponseModel> sendOtpRegMobile(@Body ApiRequestModel apiRequestModel);

    @POST("GetDirectSellerName")
    Call<ApiResponseModel> getDirectSellerName(@Body ApiRequestModel apiRequestModel);

    @POST("GetOtp")
    Call<ApiResponseModel> getOtp(@Body ApiRequestModel apiRequestModel);

    @POST("GetForgetPasswordOtp")
    Call<ApiResponseModel> getForgetPasswordOtp(@Body ApiRequestModel apiRequestModel);

    @POST("VerifyForgetPasswordOtp")
    Call<ApiResponseModel> verifyForgetPasswordOtp(@Body ApiRequestModel apiRequestModel);

    @POST("ResetPassword")
    Call<ApiResponseModel> resetPassword(@Body ApiRequestModel apiRequestModel);

    @POST("UpdatePassword")
    Call<ApiResponseModel> updatePassword(@Body ApiRequestModel apiRequestModel);

    // Apni Dukan Management
    @POST("SendOTPApniDukan")
    Call<ApiResponseModel> sendOtpApniDukan(@Body ApiRequestModel apiRequestModel);

    @POST("GetDsnfoForApniDukan")
    Call<ApiResponseModel> getDsnfoForApniDukan(@Body ApiRequestModel apiRequestModel);

    @POST("GetLeaderNameForApniDukan")
    Call<ApiResponseModel> getLeaderNameForApniDukan(@Body ApiRequestModel apiRequestModel);

    @POST("AchieverVerifyApniDukan")
    Call<ApiResponseModel> achieverVerifyApniDukan(@Body ApiRequestModel apiRequestModel);

    @POST("CheckApplicantDob")
    Call<ApiResponseModel> checkApplicantDob(@Body ApiRequestModel apiRequestModel);

    @POST("CheckBankAccount")
    Call<ApiResponseModel> checkBankAccount(@Body ApiRequestModel apiRequestModel);


    // Business Calculator Management
    @POST("GetBusinessCalculatorProductSearch")
    Call<ApiResponseModel> getBusinessCalculatorProductSearch(@Body ApiRequestModel apiRequestModel);

    @POST("GetBusinessTargetData")
    Call<ApiResponseModel> getBusinessTargetData(@Body ApiRequestModel apiRequestModel);

    @POST("GetDownLineDirectSellerListForBusinessTarget")
    Call<ApiResponseModel> getDownLineDirectSellerListForBusinessTarget(@Body ApiRequestModel apiRequestModel);


    /**
     * Both downline routes return the same wrapper type, so each listener must parse the JSON
     * string into whatever model it expects.
     */
    @POST("GetDownLineDirectSellerListForLeaderDashboard")
    Call<ApiResponseModel> getDownLineDirectSellerListForLeaderDashboard(@Body ApiRequestModel apiRequestModel);

    /**
     * Requests use the ApiClient connect and read timeouts of five minutes, so a slow SubmitOrder
     * can keep ApiCaller's dialog on screen that long.
     */
    @POST("SubmitOrder")
    Call<ApiResponseModel> submitOrder(@Body ApiRequestModel apiRequestModel);

    @POST("SubmitRegistrationForm")
    Call<ApiResponseModel> submitRegistrationForm(@Body ApiRequestModel apiRequestModel);

    @POST("Register4FCM")
    Call<ApiResponseModel> register4Fcm(@Body ApiRequestModel apiRequestModel);

    @POST("GetLedger")
    Call<ApiResponseModel> getLedger(@Body ApiRequestModel apiRequestModel);

    @POST("IsDownLine")
    Call<ApiResponseModel> isDownLine(@Body ApiRequestModel apiRequestModel);

    @POST("AccountOpen")
    Call<ApiResponseModel> accountOpen(@Body ApiRequestModel apiRequestModel);

    /**
     * All routes here resolve against whichever base URL, live or test, the Retrofit instance was
     * first built with, this one included.
     */
    @POST("SendBugMail")
    Call<ApiResponseModel> sendBugMail(@Body ApiRequestModel apiRequestModel);

    @POST("GetApplicationCorrection")
    Call<ApiResponseModel> getApplicationCorrection(@Body ApiRequestModel apiRequestModel);

    @POST("GetKycStatus")
    Call<ApiResponseModel> getKycStatus(@Body ApiRequestModel apiRequestModel);

    @POST("GetRatingList")
    Call<ApiResponseModel> getRatingList(@Body ApiRequestModel apiRequestModel);

    @POST("GetAccountOpen")
    Call<ApiResponseModel> getAccountOpen(@Body ApiRequestModel apiRequestModel);

    @POST("GetRegisteredBuyerFamilyDetail")
    Call<ApiResponseModel> getRegisteredBuyerFamilyDetail(@Body ApiRequestModel apiRequestModel);

    @POST("GetRelationListForRegistration")
    Call<ApiResponseModel> getRelationListForRegistration(@Body ApiRequestModel apiRequestModel);

    /**
     * InitiatePaymentLog and InitiateOrderLog are separate routes, and nothing in this interface
     * orders them, so any sequence between them is up to the caller.
     */
    @POST("InitiatePaymentLog")
    Call<ApiResponseModel> initiatePaymentLog(@Body ApiRequestModel apiRequestModel);
}
