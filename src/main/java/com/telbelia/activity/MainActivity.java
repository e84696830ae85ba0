/*
 * Hosts the main screen: a radio group switches among four fragments that share the home_content
 * frame. Each fragment is created on its first selection and is afterwards hidden or shown rather
 * than replaced. Four seconds after creation, a main-thread timer sends a version request, whose
 * result drives UpdateManager, and a popup-message request, whose result may open a PopupWindow.
 * The version result is kept in fields so getWritePermission can repeat the update check once
 * write access is granted. The back key needs two presses within 1.5 seconds before AppContext
 * closes every activity.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelia.AppContext;
import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.UpdateManager;
import com.telbelia.fragment.FansFragment;
import com.telbelia.fragment.HomeFragment;
import com.telbelia.fragment.PersonalFragment;
import com.telbelia.fragment.ProductsShowFragment;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.ApplicaionVersionInfo;
import com.telbelia.http.entity.PopMessageBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.PixelUtil;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 程序主界面
 */
public class MainActivity extends BaseActivity {
    /**
     * Both listeners are built inside their init methods when the timer fires, so they stay null
     * for the first four seconds.
     */
    private SubscriberOnNextListener<List<PopMessageBean>> getPopMessageOnNext;
    private SubscriberOnNextListener<List<ApplicaionVersionInfo>> getApplicationVersionOnNext;
    /**
     * Holds only the most recently created subscriber: the popup request runs after the version
     * request and overwrites it, so onDestroy cancels the popup request's subscriber.
     */
    private ProgressSubscriber progressSubscriber;
    private FragmentManager manager;

    @BindView(R.id.home_content)
    FrameLayout home_content;

    /**
     * Each fragment stays null until its tab is first checked; hideFragments and the tab listener
     * treat null as "not yet added to home_content".
     */
    private HomeFragment homeFragment;
    private FansFragment fansFragment;//fans
    private ProductsShowFragment productsShowFragment;
    private PersonalFragment personalFragment;
    @BindView(R.id.rg_home_radiogroup)
    RadioGroup rg_home_radiogroup;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long firstExit;
    /**
     * Kept from the version response so getWritePermission can run the same check again without a
     * new request.
     */
    private ApplicaionVersionInfo applicaionVersionInfoBean;
    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);
        ButterKnife.bind(this);//绑定
        initView();//初始化界面
        // This runs after initView has installed the tab listener, so checking rb_personal hides
        // homeFragment and adds personalFragment in one transaction.
        if ("goto_personal_page".equals(getIntent().getStringExtra("come_from"))) rg_home_radiogroup.check(R.id.rb_personal);
        Runtime rt = Runtime.getRuntime();

        long maxMemory = rt.maxMemory();

        LogUtil.e("info", "max memory:" + maxMemory / 1024 / 1024 + "m");
        //屏幕的宽高
        AppConfig.Divce_Width = PixelUtil.getScreenWidth(this);
        // Delays both network requests by 4 seconds. map is used only for its side effect, and the
        // empty subscribe drops the null result.
        Observable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {
                initApplicaionUpdate();
                initPopMessage();
                return null;
            }
        }).subscribe();
    }

    /**
     * 检测软件版本更新
     */
    private void initApplicaionUpdate() {
        getApplicationVersionOnNext = new SubscriberOnNextListener<List<ApplicaionVersionInfo>>() {
            @Override
            public void onNext(List<ApplicaionVersionInfo> applicaionVersionInfo) {
                if (applicaionVersionInfo != null) {
                    // Only the first list element is read. The force flag counts only when
                    // is_force_update is exactly the string "true".
                    applicaionVersionInfoBean = applicaionVersionInfo.get(0);
                    // A new UpdateManager is made on each response and kept so getWritePermission
                    // can reuse it.
                    updateManager = new UpdateManager(MainActivity.this, home_content);
                    boolean isForceUpdate = false;//app是否强制升级
                    if (applicaionVersionInfo.get(0).getIs_force_update().equals("true")) {
                        isForceUpdate = true;
                    }
                    updateManager.checkVerSionCode(applicaionVersionInfo.get(0).getVersion_code(),
                            applicaionVersionInfo.get(0).getVersion_name(),
                            isForceUpdate, applicaionVersionInfo.get(0).getApp_url());
                }
            }

            @Override
            public void onError(String message) {
            }
        };
        Map<String, String> map = new HashMap<>();
        // The request carries one parameter under AppConfig.ENCODESTR: the action name passed
        // through MD5Utils.ecodeTwice.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice("get_android_vsersion_info"));
        progressSubscriber = new ProgressSubscriber<>(getApplicationVersionOnNext, this, false);
        HttpMethods.getInstance().getAppVersion(progressSubscriber, map);
    }

    //申请获得写的权限需要更新app
    @Override
    public void getWritePermission() {
        super.getWritePermission();
        LogUtil.e("info", "动态权限申请成功，准备更新app");
        // updateManager is set only after a version response arrives, so a permission grant before
        // then does nothing here.
        if (updateManager != null) {
            updateManager.checkVerSionCode(applicaionVersionInfoBean.getVersion_code(),
                    applicaionVersionInfoBean.getVersion_name(),
                    applicaionVersionInfoBean.getIs_force_update().equals("true"),
                    applicaionVersionInfoBean.getApp_url());
        }
    }

    /**
     * 获取今天的提示信息
     */
    private void initPopMessage() {
        getPopMessageOnNext = new SubscriberOnNextListener<List<PopMessageBean>>() {
            @Override
            public void onNext(List<PopMessageBean> popMessageBeen) {
                // A non-empty list whose first title is not empty passes. The window opens only
                // when is_pop is exactly "true", but the current date is saved as the last pop
                // time whenever this check passes, even if nothing is shown.
                if (popMessageBeen != null && !popMessageBeen.isEmpty() && !popMessageBeen.get(0).getTitle().equals("")) {
                    PopMessageBean popMessageBean = popMessageBeen.get(0);
                    if (popMessageBean.getIs_pop().equals("true")) {
                        initPopWindow(popMessageBean.getTitle(), popMessageBean.getMessage());
                    }
                    SharedPreferencesUtils.getInstance(MainActivity.this).setLastPopTime(DateUtils.getCurrentDate());//保存请求的时间
                }
            }

            @Override
            public void onError(String message) {
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice("action_get_home_popup_info"));
        progressSubscriber = new ProgressSubscriber<>(getPopMessageOnNext, this, false);
        HttpMethods.getInstance().getPopMessage(progressSubscriber, map);
    }

    //打开对应的PopWindow
    private void initPopWindow(String titleString, String messageString) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_home_message, null);
        // A full-screen, focusable window with a fully transparent ColorDrawable(0) background.
        // Touches outside it are not passed on to dismiss it.
        PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setAnimationStyle(R.style.AnimPopWondows);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // The window is shown centred in the window that holds the radio group, and its texts are
        // filled in after it is shown.
        popWindow.showAtLocation(rg_home_radiogroup, Gravity.CENTER, 0, 0);
        //存值
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_title.setText(titleString);
        tv_message.setText(messageString);

        TextView tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        TextView tv_goto_use = (TextView) contentView.findViewById(R.id.tv_goto_use);
        // tv_save only closes the window. tv_goto_use opens WebViewActivity with the how-to-use
        // URL and then closes it.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        tv_goto_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("title", "如何使用");
                intent.putExtra("url", AppConfig.HOW_TO_USE_URL);
                startActivity(intent);
                popWindow.dismiss();
            }
        });
    }

    /**
     * The first tab is checked before the listener is attached, so that check adds no fragment.
     * homeFragment is placed by the replace at the end instead.
     */
    private void initView() {
        //默认是第一个
        rg_home_radiogroup.check(R.id.rb_friends_msg);
        manager = getSupportFragmentManager();
        rg_home_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change hides all fragments already added, then either adds the chosen one
                // on first use or shows it. It all happens in one transaction, so only the chosen
                // fragment is visible after commit. An id matching no case leaves every fragment
                // hidden.
                FragmentTransaction transition = manager.beginTransaction();
                hideFragments(transition);
                switch (checkedId) {
                    case R.id.rb_friends_msg:
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                            transition.add(R.id.home_content, homeFragment);
                        } else {
                            transition.show(homeFragment);
                        }
                        break;
                    case R.id.rb_fans://fans
                        if (fansFragment == null) {
                            fansFragment = new FansFragment();
                            transition.add(R.id.home_content, fansFragment);
                        } else {
                            transition.show(fansFragment);
                        }
                        break;
                    case R.id.rb_college:
                        if (productsShowFragment == null) {
                            productsShowFragment = new ProductsShowFragment();
                            transition.add(R.id.home_content, productsShowFragment);
                        } else {
                            transition.show(productsShowFragment);
                        }
                        break;
                    case R.id.rb_personal://个人中心
                        if (personalFragment == null) {
                            personalFragment = new PersonalFragment();
                            transition.add(R.id.home_content, personalFragment);
                        } else {
                            transition.show(personalFragment);
                        }
                        break;
                }
                transition.commit();
            }
        });
        // Since initView runs only from onCreate and the listener has not fired yet, homeFragment
        // is always null here. replace clears anything already in home_content before adding it.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            FragmentTransaction transition = manager.beginTransaction();
            transition.replace(R.id.home_content, homeFragment);
            transition.commit();
        }
    }

    /**
     * Hides only fragments that have been created, because hide needs a fragment instance.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (fansFragment != null) {
            transaction.hide(fansFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
        if (productsShowFragment != null) {
            transaction.hide(productsShowFragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the same come_from check as in
        // onCreate switches tabs for an already running activity.
        setIntent(intent);
        if ("goto_personal_page".equals(getIntent().getStringExtra("come_from"))) rg_home_radiogroup.check(R.id.rb_personal);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the progress of the last subscriber created, if either request was ever sent.
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        // With back presses at t and t+1200 ms, the second is within 1500 ms and finishAll closes
        // the app. At t and t+1600 ms, the second press only shows the hint again and resets
        // firstExit. Other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //1.5秒内再次按返回键退出应用
                if (System.currentTimeMillis() - firstExit > 1500) {
                    firstExit = System.currentTimeMillis();
                    ToastUtils.show(this, "再按一次,退出应用");
                } else {//关闭应用
                    AppContext.getInstance().finishAll();
                }
                isHandled = false;
                break;
            default:
                isHandled = super.onKeyDown(keyCode, event);
                break;
        }
        return isHandled;
    }
}
