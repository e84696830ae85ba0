/*
 * Declares the server's API for Retrofit: each method is a POST to one script, with the action
 * chosen by the a query parameter, and returns an Observable of the HttpResult envelope around a
 * typed list. Text-only calls are form-url-encoded and take their fields from a string map. The
 * register, card and profile updates are multipart and take RequestBody parts, each carrying its
 * own content. HttpMethods calls these and unwraps the envelope; no request is sent until the
 * Observable is subscribed.
 */
package com.telbelia.http;

import com.telbelia.http.entity.ApplicaionVersionInfo;
import com.telbelia.http.entity.BatchInputContactsBean;
import com.telbelia.http.entity.ColleageArticleDataBean;
import com.telbelia.http.entity.FansCardTableBean;
import com.telbelia.http.entity.FreeToUpBean;
import com.telbelia.http.entity.HttpResult;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.entity.PopMessageBean;
import com.telbelia.http.entity.PrePayBean;
import com.telbelia.http.entity.ServiceInfoBean;
import com.telbelia.http.entity.SharedResultBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.http.entity.WxAccessTokenGetInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface HttpServices {

    /**
     * FormUrlEncoded is required alongside FieldMap; each map entry becomes one URL-encoded field,
     * and Retrofit rejects a null key or value.
     */
    @FormUrlEncoded
    @POST("Service.php?a=get_securityCode")
    Observable<HttpResult<List<SuccessBean>>> getCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=mobile_login_check")
    Observable<HttpResult<List<LoginDataBean>>> gotoLogin(@FieldMap Map<String, String> params);

    /**
     * Multipart is required alongside PartMap; each key becomes a part name, and its RequestBody
     * becomes that part's content.
     */
    @Multipart
    @POST("Service.php?a=register_acount_number")
    Observable<HttpResult<List<LoginDataBean>>> gotoRegister(@PartMap Map<String, RequestBody> params);

    /**
     * The empty parentheses on PartMap keep its default transfer encoding, so this behaves the
     * same as the bare annotation on gotoRegister.
     */
    @Multipart
    @POST("Service.php?a=upload_card_info")
    Observable<HttpResult<List<LoginDataBean>>> updateCardInfo(@PartMap() Map<String, RequestBody> params);

    @Multipart
    @POST("Service.php?a=update_personal_info")
    Observable<HttpResult<List<LoginDataBean>>> updateUserInfo(@PartMap() Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("Service.php?a=get_card_table_data")
    Observable<HttpResult<List<FansCardTableBean>>> getFansCardTablle(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=get_batch_import_data")
    Observable<HttpResult<List<BatchInputContactsBean>>> batchInputDataGet(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=get_privilege_service")
    Observable<HttpResult<List<ServiceInfoBean>>> getServiceInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=get_wechat_college_data")
    Observable<HttpResult<List<ColleageArticleDataBean>>> getCollegeData(@FieldMap Map<String, String> params);

    /**
     * The action here is get_privilege_info, whatever the method name suggests; it returns login
     * data in the same shape as login does.
     */
    @FormUrlEncoded
    @POST("Service.php?a=get_privilege_info")
    Observable<HttpResult<List<LoginDataBean>>> updataLoginedInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=set_contract_import_num")
    Observable<HttpResult<List<SuccessBean>>> uploadBathContactsNum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=password_reset_unlogined")
    Observable<HttpResult<List<SuccessBean>>> resetpswUnLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=password_reset_logined")
    Observable<HttpResult<List<SuccessBean>>> resetpswLogined(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=getwechat_access_token")
    Observable<HttpResult<List<WxAccessTokenGetInfoBean>>> accessTokenGet(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=wechat_bind_to_phone")
    Observable<HttpResult<List<LoginDataBean>>> initBindToTel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=get_home_popup_info")
    Observable<HttpResult<List<PopMessageBean>>> getPopMessage(@FieldMap Map<String, String> params);

    /**
     * The action value in the path is sent exactly as written, so its spelling must match what the
     * server expects.
     */
    @FormUrlEncoded
    @POST("Service.php?a=get_android_vsersion_info")
    Observable<HttpResult<List<ApplicaionVersionInfo>>> getAppVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=use_free_to_up")
    Observable<HttpResult<List<FreeToUpBean>>> use_free_to_up(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=get_shared_result")
    Observable<HttpResult<List<SharedResultBean>>> get_shared_result(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Service.php?a=get_prepayid")
    Observable<HttpResult<List<PrePayBean>>> get_prepayid(@FieldMap Map<String, String> params);

    /**
     * The method is named get_pay_result, but it posts to the confirm_order action rather than
     * querying a result.
     */
    @FormUrlEncoded
    @POST("Service.php?a=confirm_order")
    Observable<HttpResult<List<SuccessBean>>> get_pay_result(@FieldMap Map<String, String> params);
}
