/*
 * Wraps a Retrofit client for the server API as a lazily created singleton. The constructor builds
 * one OkHttpClient with a connect timeout, adds a Gson converter and an RxJava call adapter, and
 * creates the HttpServices proxy. Each public method takes a subscriber and a parameter map, calls
 * the matching HttpServices endpoint, maps the HttpResult envelope through HttpResultFunc to its
 * data or an ApiException, and passes the stream to toSubscribe. toSubscribe runs the request on
 * the io scheduler and delivers results and errors on the Android main thread, so subscribers may
 * update views directly.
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
import com.telbelia.httpokgo.ApiException;
import com.telbelia.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpMethods {

    /**
     * Read once at class load from the server.url system property; the trailing slash is required,
     * because Retrofit resolves the relative endpoint paths against this base and rejects a base
     * URL that does not end with one.
     */
    public static final String BASE_URL = System.getProperty("server.url", "https://service.example") + "/";
    /**
     * Seconds, applied only to connecting; read and write timeouts keep OkHttp's own defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Created once in the constructor; every request method in this class goes through this proxy.
     */
    private HttpServices httpServices;
    private Retrofit retrofit;
    //构造方法私有
    private HttpMethods(){
        //手动创建一个OkHttpClient并设置超时时长
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Without the RxJava adapter, the interface methods that return Observable could not be
        // called, and without the Gson converter the HttpResult envelopes could not be built from
        // the JSON responses.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())  //Gson
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // RxJava
                .baseUrl(BASE_URL)
                .build();
        httpServices = retrofit.create(HttpServices.class);
    }
    //在访问HttpMethods时创建单例
    private static class SingletonHolder{
        /**
         * The holder class loads on the first getInstance call, so construction is lazy, and JVM
         * class initialization makes it run only once even when calls are concurrent.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }
    //获取单例
    public static HttpMethods getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设置线程
     * @param o
     * @param s
     * @param <T>
     */
    private<T> void toSubscribe(Observable<T> o, Subscriber<T> s){
        // subscribeOn moves the network call onto the io pool, observeOn switches onNext, onError
        // and onCompleted to the main thread, and unsubscribeOn keeps teardown of the call off the
        // main thread. Subscribing here starts the request at once.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 在这新建的PartMap
     * 列如 : "dataType" -> RequestBody.create(null,emotionDataItem.getId())(String String)
     */

    /**
     * 用于获取验证码
     * @param subscriber
     * @param map
     */
    public void getCode(Subscriber<List<SuccessBean>> subscriber, Map<String,String> map){
        // The raw Observable lets the mapped stream go to toSubscribe with the typed subscriber.
        // Example: an envelope with errcode 0 and a data list of two items reaches onNext as that
        // two-item list, while errcode 1 reaches onError as an ApiException.
        Observable observable = httpServices.getCode(map)
                .map(new HttpResultFunc<List<SuccessBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 用户登录
     * @param subscriber
     * @param map
     */
    public void gotoLogin(Subscriber<List<LoginDataBean>> subscriber, Map<String,String> map){
        // Network or HTTP failures skip the map step and go straight to the subscriber's onError
        // on the main thread, like an ApiException does.
        Observable observable = httpServices.gotoLogin(map)
                .map(new HttpResultFunc<List<LoginDataBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 用户注册
     * @param subscriber
     * @param map
     */
    public void gotoRegister(Subscriber<List<LoginDataBean>> subscriber, Map<String,RequestBody> map){
        // Registration is sent as multipart, so callers must build a RequestBody for each part;
        // the text-only methods take plain strings that are sent as form fields.
        Observable observable = httpServices.gotoRegister(map)
                .map(new HttpResultFunc<List<LoginDataBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 更新名片
     */
    public void updateCardInfo(Subscriber<List<LoginDataBean>> subscriber, Map<String,RequestBody> params){
        // Card and profile updates use the same multipart form as registration and return login
        // data in the same list shape.
        Observable observable = httpServices.updateCardInfo(params)
                .map(new HttpResultFunc<List<LoginDataBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(Subscriber<List<LoginDataBean>> subscriber, Map<String,RequestBody> params){
        Observable observable = httpServices.updateUserInfo(params)
                .map(new HttpResultFunc<List<LoginDataBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 获取名片数据
     */
    public void getFansCardTablle(Subscriber<List<FansCardTableBean>> subscriber, Map<String,String> map){
        // Like every method here, the map is sent unchanged as the request's fields, so the caller
        // supplies all parameters, including any the server uses to identify the user.
        Observable observable = httpServices.getFansCardTablle(map)
                .map(new HttpResultFunc<List<FansCardTableBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 获取批量导入数据
     */
    public void batchInputDataGet(Subscriber<List<BatchInputContactsBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.batchInputDataGet(map)
                .map(new HttpResultFunc<List<BatchInputContactsBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 特权服务
     */
    public void getServiceInfo(Subscriber<List<ServiceInfoBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.getServiceInfo(map)
                .map(new HttpResultFunc<List<ServiceInfoBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 获取学院数据
     */
    public void getCollegeData(Subscriber<List<ColleageArticleDataBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.getCollegeData(map)
                .map(new HttpResultFunc<List<ColleageArticleDataBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 更新登录信息
     */
    public void updataLoginedInfo(Subscriber<List<LoginDataBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.updataLoginedInfo(map)
                .map(new HttpResultFunc<List<LoginDataBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 更新批量导入通讯录数量
     */
    public void uploadBathContactsNum(Subscriber<List<SuccessBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.uploadBathContactsNum(map)
                .map(new HttpResultFunc<List<SuccessBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 重置密码（未登录）
     */
    public void resetpswUnLogin(Subscriber<List<SuccessBean>> subscriber, Map<String,String> map){
        // Two password reset methods exist because they post to different actions, one for
        // logged-out users and one for logged-in users; the caller picks between them.
        Observable observable = httpServices.resetpswUnLogin(map)
                .map(new HttpResultFunc<List<SuccessBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 重置密码
     */
    public void resetpswLogined(Subscriber<List<SuccessBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.resetpswLogined(map)
                .map(new HttpResultFunc<List<SuccessBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 获取微信token值
     */
    public void accessTokenGet(Subscriber<List<WxAccessTokenGetInfoBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.accessTokenGet(map)
                .map(new HttpResultFunc<List<WxAccessTokenGetInfoBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 微信绑定手机号
     */
    public void initBindToTel(Subscriber<List<LoginDataBean>> subscriber, Map<String,String> map){
        // Returns login data, so the caller gets the same bean list here as from gotoLogin.
        Observable observable = httpServices.initBindToTel(map)
                .map(new HttpResultFunc<List<LoginDataBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 获取首页弹窗信息
     */
    public void getPopMessage(Subscriber<List<PopMessageBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.getPopMessage(map)
                .map(new HttpResultFunc<List<PopMessageBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 用户获取客户端版本
     */
    public void getAppVersion(Subscriber<List<ApplicaionVersionInfo>> subscriber, Map<String,String> map){
        Observable observable = httpServices.getAppVersion(map)
                .map(new HttpResultFunc<List<ApplicaionVersionInfo>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 免费用户升级
     */
    public void use_free_to_up(Subscriber<List<FreeToUpBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.use_free_to_up(map)
                .map(new HttpResultFunc<List<FreeToUpBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 获取分享结果
     */
    public void get_shared_result(Subscriber<List<SharedResultBean>> subscriber, Map<String,String> map){
        Observable observable = httpServices.get_shared_result(map)
                .map(new HttpResultFunc<List<SharedResultBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * 得到prepayid
     */
    public void get_prepayid(Subscriber<List<PrePayBean>> subscriber, Map<String,String> map){
        // Posts to the get_prepayid action and emits the PrePayBean list from the envelope.
        Observable observable = httpServices.get_prepayid(map)
                .map(new HttpResultFunc<List<PrePayBean>>());
        toSubscribe(observable,subscriber);
    }

    /***
     * 确认支付
     */
    public void get_pay_result(Subscriber<List<SuccessBean>> subscriber, Map<String,String> map){
        // Posts to the confirm_order action; the outcome reaches the caller as a SuccessBean list
        // or as an onError.
        Observable observable = httpServices.get_pay_result(map)
                .map(new HttpResultFunc<List<SuccessBean>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the singleton; every request
     * method creates a fresh one.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(HttpResult<T> httpResult) {
            /**
             * 处理错误问题和将接收到的数据返回给T
             */
            LogUtil.e("info",httpResult.toString());

            // Only errcode 1 counts as failure; any other value falls through and returns data.
            // The message is a fixed prefix followed by the server's error text, and RxJava
            // delivers the thrown exception to onError.
            if(httpResult.getErrcode() == 1){ //报错提示
                throw new ApiException("renmaiwang" + httpResult.getError_message());
            }
            // Whatever data holds, including null or an empty list, is emitted as it is, so
            // subscribers must handle both.
            return httpResult.getData();
        }
    }
}
