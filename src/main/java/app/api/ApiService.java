package app.api;

import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;

import i.q.f_2;
import i.q.o;

public interface ApiService {


    // Get Methods
    @f_2("GetProductMenuList")
    i.b_2<ApiResponseModel> getProductMenuList();

    @f_2("GetRatingQuestionList")
    i.b_2<ApiResponseModel> getRatingQuestionList();

    @f_2("GetCurrentDateMDY")
    i.b_2<ApiResponseModel> getCurrentDateMdy();

    @f_2("GetSelfPurchase")
    i.b_2<ApiResponseModel> getSelfPurchase();

    @f_2("GetSeminarState")
    i.b_2<ApiResponseModel> getSeminarState();

    @f_2("GetCartItemsList")
    i.b_2<ApiResponseModel> getCartItemsList();

    @f_2("GetCurrentProducts")
    i.b_2<ApiResponseModel> getCurrentProducts();

    @f_2("GetAddressProofList")
    i.b_2<ApiResponseModel> getAddressProofList();

    @f_2("GetBankList")
    i.b_2<ApiResponseModel> getBankList();

    @f_2("GetMonthlyStatement")
    i.b_2<ApiResponseModel> getMonthlyStatement();

    @f_2("GetIdProofList")
    i.b_2<ApiResponseModel> getIdProofList();

    @f_2("GetOfferProducts")
    i.b_2<ApiResponseModel> getOfferProducts();

    @f_2("GetStateList")
    i.b_2<ApiResponseModel> getStateList();

    @f_2("GetRelationList")
    i.b_2<ApiResponseModel> getRelationList();

    @f_2("GetGlobalContent")
    i.b_2<ApiResponseModel> getGlobalContent();

    @f_2("GetHomeBanners")
    i.b_2<ApiResponseModel> getHomeBanners();

    @f_2("GetTrendingNowProducts")
    i.b_2<ApiResponseModel> getTrendingNowProducts();

    @f_2("GetTestimonialBanner")
    i.b_2<ApiResponseModel> getTestimonialBanner();

    @f_2("GetHintQuestionList")
    i.b_2<ApiResponseModel> getHintQuestionList();

    @f_2("GetSeminarLeader")
    i.b_2<ApiResponseModel> getSeminarLeader();

    @f_2("GetOfferBanner")
    i.b_2<ApiResponseModel> getOfferBanner();

    @f_2("GetDeliveryCenterState")
    i.b_2<ApiResponseModel> getDeliveryCenterState();

    @f_2("GetFeaturedCategory")
    i.b_2<ApiResponseModel> getFeaturedCategory();

    // Post Methods
    @o("GetChildNodesList")
    i.b_2<ApiResponseModel> getChildNodesList(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetApniDukanListByDirectSellerId")
    i.b_2<ApiResponseModel> getApniDukanListByDirectSellerId(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetRegisteredBuyerList")
    i.b_2<ApiResponseModel> getRegisteredBuyerList(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetProductDetailByProductId")
    i.b_2<ApiResponseModel> getProductDetailByProductId(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetProductSearch")
    i.b_2<ApiResponseModel> getProductSearch(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetSponsorInfo")
    i.b_2<ApiResponseModel> getSponsorInfo(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetPANFeeded")
    i.b_2<ApiResponseModel> getPanFeeded(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CheckPAN")
    i.b_2<ApiResponseModel> checkPan(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("UpdatePAN")
    i.b_2<ApiResponseModel> updatePan(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CheckAadhaarNumber")
    i.b_2<ApiResponseModel> checkAadhaarNumber(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetRoot")
    i.b_2<ApiResponseModel> getRoot(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("AuthoriseUserCredentials")
    i.b_2<ApiResponseModel> authoriseUserCredentials(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetOrderListByDirectSellerId")
    i.b_2<ApiResponseModel> getOrderListByDirectSellerId(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetLeaderDashboadData")
    i.b_2<ApiResponseModel> getLeaderDashboardData(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetPrevLastMonthBusiness")
    i.b_2<ApiResponseModel> getPrevLastMonthBusiness(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetCurrentMonthBusiness")
    i.b_2<ApiResponseModel> getCurrentMonthBusiness(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetOrderListByCustomerId")
    i.b_2<ApiResponseModel> getOrderListByCustomerId(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetProductListByCategory")
    i.b_2<ApiResponseModel> getProductListByCategory(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetProductListBySubCatgory")
    i.b_2<ApiResponseModel> getProductListBySubCategory(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetSubCategoryAttributes")
    i.b_2<ApiResponseModel> getSubCategoryAttributes(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetDistrictList")
    i.b_2<ApiResponseModel> getDistrictList(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("EditCartItem")
    i.b_2<ApiResponseModel> editCartItem(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("UpdateShippingAddress")
    i.b_2<ApiResponseModel> updateShippingAddress(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetBranchList")
    i.b_2<ApiResponseModel> getBranchList(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetSeminarDateWise")
    i.b_2<ApiResponseModel> getSeminarDateWise(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetSeminarStateWise")
    i.b_2<ApiResponseModel> getSeminarStateWise(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetSeminarLeaderWise")
    i.b_2<ApiResponseModel> getSeminarLeaderWise(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("AddShippingAddress")
    i.b_2<ApiResponseModel> addShippingAddress(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("VerifyOtp")
    i.b_2<ApiResponseModel> verifyOtp(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("DeleteShippingAddress")
    i.b_2<ApiResponseModel> deleteShippingAddress(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("SubmitRegisterBuyer")
    i.b_2<ApiResponseModel> submitRegisterBuyer(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetProposerInfo")
    i.b_2<ApiResponseModel> getProposerInfo(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("AddApniDukan")
    i.b_2<ApiResponseModel> addApniDukan(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("UpdateRegistrationForm")
    i.b_2<ApiResponseModel> updateRegistrationForm(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("InitiateOrderLog")
    i.b_2<ApiResponseModel> initiateOrderLog(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("PaymentFailureLog")
    i.b_2<ApiResponseModel> paymentFailureLog(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CancelOrder")
    i.b_2<ApiResponseModel> cancelOrder(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("ReturnOrder")
    i.b_2<ApiResponseModel> returnOrder(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetOrderDetail")
    i.b_2<ApiResponseModel> getOrderDetail(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetShippingAddressList")
    i.b_2<ApiResponseModel> getShippingAddressList(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetCheckoutPuc")
    i.b_2<ApiResponseModel> getCheckoutPuc(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("AddRating")
    i.b_2<ApiResponseModel> addRating(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetReturnDetail")
    i.b_2<ApiResponseModel> getReturnDetail(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("DeleteCartItem")
    i.b_2<ApiResponseModel> deleteCartItem(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetPrevMonthBusiness")
    i.b_2<ApiResponseModel> getPrevMonthBusiness(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("UploadXmlZip")
    i.b_2<ApiResponseModel> uploadXmlZip(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetDeliveryCenterDistrict")
    i.b_2<ApiResponseModel> getDeliveryCenterDistrict(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetDeliveryCenter")
    i.b_2<ApiResponseModel> getDeliveryCenter(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CheckCartStock")
    i.b_2<ApiResponseModel> checkCartStock(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("SubmitCustomer")
    i.b_2<ApiResponseModel> submitCustomer(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("IsCustEmailIdAlreadyExists")
    i.b_2<ApiResponseModel> isCustEmailIdAlreadyExists(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("IsCustMobileNoAlreadyExists")
    i.b_2<ApiResponseModel> isCustMobileNoAlreadyExists(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CheckEmail")
    i.b_2<ApiResponseModel> checkEmail(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CheckRegisteredMobile")
    i.b_2<ApiResponseModel> checkRegisteredMobile(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("SendOTPRegMobile")
    i.b_2<ApiResponseModel> sendOtpRegMobile(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetDirectSellerName")
    i.b_2<ApiResponseModel> getDirectSellerName(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetOtp")
    i.b_2<ApiResponseModel> getOtp(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetForgetPasswordOtp")
    i.b_2<ApiResponseModel> getForgetPasswordOtp(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("VerifyForgetPasswordOtp")
    i.b_2<ApiResponseModel> verifyForgetPasswordOtp(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("ResetPassword")
    i.b_2<ApiResponseModel> resetPassword(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("UpdatePassword")
    i.b_2<ApiResponseModel> updatePassword(@i.q.a_2 ApiRequestModel apiRequestModel);

    // Apni Dukan Management
    @o("SendOTPApniDukan")
    i.b_2<ApiResponseModel> sendOtpApniDukan(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetDsnfoForApniDukan")
    i.b_2<ApiResponseModel> getDsnfoForApniDukan(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetLeaderNameForApniDukan")
    i.b_2<ApiResponseModel> getLeaderNameForApniDukan(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("AchieverVerifyApniDukan")
    i.b_2<ApiResponseModel> achieverVerifyApniDukan(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CheckApplicantDob")
    i.b_2<ApiResponseModel> checkApplicantDob(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("CheckBankAccount")
    i.b_2<ApiResponseModel> checkBankAccount(@i.q.a_2 ApiRequestModel apiRequestModel);


    // Business Calculator Management
    @o("GetBusinessCalculatorProductSearch")
    i.b_2<ApiResponseModel> getBusinessCalculatorProductSearch(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetBusinessTargetData")
    i.b_2<ApiResponseModel> getBusinessTargetData(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetDownLineDirectSellerListForBusinessTarget")
    i.b_2<ApiResponseModel> getDownLineDirectSellerListForBusinessTarget(@i.q.a_2 ApiRequestModel apiRequestModel);


    @o("GetDownLineDirectSellerListForLeaderDashboard")
    i.b_2<ApiResponseModel> getDownLineDirectSellerListForLeaderDashboard(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("SubmitOrder")
    i.b_2<ApiResponseModel> submitOrder(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("SubmitRegistrationForm")
    i.b_2<ApiResponseModel> submitRegistrationForm(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("Register4FCM")
    i.b_2<ApiResponseModel> register4Fcm(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetLedger")
    i.b_2<ApiResponseModel> getLedger(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("IsDownLine")
    i.b_2<ApiResponseModel> isDownLine(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("AccountOpen")
    i.b_2<ApiResponseModel> accountOpen(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("SendBugMail")
    i.b_2<ApiResponseModel> sendBugMail(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetApplicationCorrection")
    i.b_2<ApiResponseModel> getApplicationCorrection(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetKycStatus")
    i.b_2<ApiResponseModel> getKycStatus(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetRatingList")
    i.b_2<ApiResponseModel> getRatingList(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetAccountOpen")
    i.b_2<ApiResponseModel> getAccountOpen(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetRegisteredBuyerFamilyDetail")
    i.b_2<ApiResponseModel> getRegisteredBuyerFamilyDetail(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("GetRelationListForRegistration")
    i.b_2<ApiResponseModel> getRelationListForRegistration(@i.q.a_2 ApiRequestModel apiRequestModel);

    @o("InitiatePaymentLog")
    i.b_2<ApiResponseModel> initiatePaymentLog(@i.q.a_2 ApiRequestModel apiRequestModel);
}
