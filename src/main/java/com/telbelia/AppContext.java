/*
 * Sets up process-wide services when the application starts and keeps a static handle to itself so
 * other code can reach them. onCreate stores the instance first, then configures the HTTP client,
 * the image loader, the WeChat API object and the photo picker. The loader and picker setup read
 * that instance back through getInstance, so the order matters. The picker theme is built once and
 * kept in a field, which setGalleryFinalConfig reuses each time it re-initialises the picker. A
 * lazily created list of activities lets screens register and unregister themselves so finishAll
 * can close them together.
 */
package com.telbelia;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.UILImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 全局context
 */

public class AppContext extends Application {
    /**
     * Assigned in onCreate and null before then, so getInstance returns null if called before the
     * framework has created the application.
     */
    private static AppContext instance;
    /**
     * Created on the first addActivity call; removeActivity and finishAll use it directly, so they
     * expect at least one earlier add.
     */
    private List<Activity> activities;
    public String APP_ID;//AppID，申请接入时微信分配
    public IWXAPI api;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the init calls below, since initImageLoader and setGalleryFinalConfig
        // fetch the context through getInstance.
        instance = this;
        initOkGo();
        initImageLoader();
        initWechatLogin();
        initImageSelecter();
    }

    private void initWechatLogin() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        APP_ID = "YOUR_WECHAT_APP_ID";//AppID，申请接入时微信分配
        // The true argument asks the SDK to check the app signature when talking to WeChat.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    /**
     * 初始化图片加载
     */
    private void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getInstance());
        // NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size of each image in the memory cache instead of several.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 gives 52,428,800 bytes of disk cache, with file names taken from MD5
        // hashes of the image URIs.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO makes the most recently requested image load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoader.getInstance().init(config.build());

    }

    /**
     * 管理activity销毁
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
        LogUtil.i("info", "AppContext addActivity() " + activity.getClass().getSimpleName() + "当前activity个数为：" + activities.size());
    }

    /**
     * 移出
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        LogUtil.i("info", "AppContext  removeActivity()" + activity.getClass().getSimpleName() + "当前activity个数为：" + activities.size());
    }

    /**
     * 销毁
     */
    public void finishAll() {
        // Each non-null activity is asked to finish, but this loop removes no entries from the
        // list itself.
        for (Activity activity : activities) {
            if (activity != null)

                activity.finish();
        }

        LogUtil.i("info", "AppContext finishAll()" + "当前activity个数为：" + activities.size());
    }

    /**
     * 初始化扩展框架
     */
    private void initOkGo() {
        // OkGo.init has to run before OkGo.getInstance is configured below.
        OkGo.init(this);
        try {
            //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
            //好处是全局参数统一,特定请求可以特别定制参数
            OkGo.getInstance()
                    //打开该调试开关,控制台会出现请求日志,包括参数,返回值,错误信息,缓存等
                    .debug("okgo")
                    //全局的连接超时时间
                    .setConnectTimeout(60000L)
                    //全局的读取超时时间
                    .setReadTimeOut(60000L)
                    //全局的写入超时时间
                    .setWriteTimeOut(60000L)
                    //全局缓存时间,-1表示永不过期
                    .setCacheTime(-1)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            // A failure is only printed; startup goes on with whatever settings were applied
            // before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Built by initImageSelecter and read by setGalleryFinalConfig, so the latter relies on the
     * former having run first.
     */
    private ThemeConfig theme;

    /**
     * 初始化图片选择器库
     */
    void initImageSelecter() {
        // The title bar, both button states and the check mark use the same colour value; the
        // preview background comes from a drawable resource.
        theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.parseColor("#c20c23"))
                //设置查看大图背景
                .setPreviewBg(getResources().getDrawable(R.drawable.shape_selected_im_bg))
                .setFabNornalColor(Color.parseColor("#c20c23"))
                .setFabPressedColor(Color.parseColor("#c20c23"))
                .setCheckSelectedColor(Color.parseColor("#c20c23"))
                .build();

        // Null means no photos are preselected at first setup.
        setGalleryFinalConfig(null);
    }

    /**
     * Rebuilds the picker's core configuration and re-initialises GalleryFinal, so callers can
     * pass photos already chosen to have them shown as selected; the selection limit is fixed at
     * 100 here.
     */
    public void setGalleryFinalConfig(List<PhotoInfo> list) {
        //  配置Imageloader
        /** cn.finalteam.galleryfinal包下*/
        cn.finalteam.galleryfinal.ImageLoader imageloader = new UILImageLoader();
        // Each call creates a new UILImageLoader adapter and pairs it with the stored theme.
        CoreConfig coreConfig = new CoreConfig.Builder(getInstance(), imageloader, theme)
                .setFunctionConfig(getFunctionConfig(list, 100)).build();
        GalleryFinal.init(coreConfig);
    }


    /**
     * muti is the largest number of photos the user may pick; camera, edit, crop and rotate are
     * all turned off, leaving picking and preview.
     */
    public FunctionConfig getFunctionConfig(List<PhotoInfo> list, int muti) {

        // The list is only logged when present; a null list is still passed as is to setSelected.
        if (list != null) {
            LogUtil.i("info", "setSelected" + list.toString());
        }
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)//拍照
                .setEnableEdit(false)//图片编辑功能
                .setEnableCrop(false)//图片裁剪功能
                .setEnableRotate(false)//图片翻转功能
                .setSelected(list)//添加过滤集合
                .setCropSquare(true)//裁剪宽高比 设置成1：1
                .setEnablePreview(true)//预览
                .setMutiSelectMaxSize(muti)//设置最大限制数
                .setEnablePreview(true)//预览
                .build();
        return functionConfig;

    }
}
