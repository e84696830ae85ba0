/*
 * Shows three privilege services as pages in a ViewPager, with a matching tab label for each, and
 * passes the service the user picks on to payment. The int extra "service_type" chooses the first
 * page. Each page change recolours the tabs, and every scroll frame is fed to the indicator. Each
 * page fragment reports its selection through setSelectedData, which stores the bean and type and
 * updates the introduction and price text. The pay button needs a logged-in user and a selection
 * that has already been reported.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.custom.ViewPagerIndicator;
import com.telbelia.fragment.PrivilegeGodFragment;
import com.telbelia.fragment.PrivilegeUpFragment;
import com.telbelia.fragment.PrivilegeVipFragment;
import com.telbelia.http.entity.ServiceInfoBean;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

/**
 * Each of the three callback interfaces leads here to setSelectedData, so whichever page the user
 * picks in sets the state.
 */
public class ServiceInfoActivity extends BaseActivity implements PrivilegeUpFragment.UP_Service_selected_CallBack, PrivilegeVipFragment.VIP_Service_selected_CallBack, PrivilegeGodFragment.GOD_Service_selected_CallBack {
    @BindView(R.id.tv_privilege_up)
    TextView tv_privilege_up;
    @BindView(R.id.tv_privilege_vip)
    TextView tv_privilege_vip;
    @BindView(R.id.tv_privilege_god)
    TextView tv_privilege_god;
    @BindView(R.id.vp_service)
    ViewPager vp_service;

    @BindView(R.id.m_indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.tv_service_num_money)
    TextView tv_service_num_money;
    @BindView(R.id.tv_service_introduce)
    TextView tv_service_introduce;

    /**
     * Index of the starting page, 0 when the extra is absent; selectNavSelection treats any value
     * other than 0 or 1 as the third tab.
     */
    private int pageNum;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Stays null until a fragment reports a selection, and the pay branch of myOnClick checks it.
     */
    private ServiceInfoBean data = null;
    /**
     * This default equals the first literal tested in setSelectedData, so before any report it
     * pairs with page 0.
     */
    private String service_type = "皇冠置顶";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        // Binding must follow setContentView so the views exist, because initView reads the fields
        // straight away.
        ButterKnife.bind(this);

        pageNum = getIntent().getIntExtra("service_type", 0);

        initView();
    }

    private void initView() {
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vp_service.setAdapter(pagerAdapter);
        // The listener is registered only after this call, so the starting page never reaches
        // onPageSelected; that is why the tabs are coloured by a direct call on the next line.
        vp_service.setCurrentItem(pageNum);
        selectNavSelection(pageNum);
        vp_service.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame with the left page index and a fraction from 0 up to
                // 1; for example, halfway from page 0 to page 1 gives position 0 and offset 0.5.
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectNavSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights one tab and resets the other two; for example, position 1 highlights
     * tv_privilege_vip, and position 5 falls to the last branch and highlights tv_privilege_god.
     */
    private void selectNavSelection(int position) {
        if (position == 0) {
            tv_privilege_up.setTextColor(0xFFB9342C);
            tv_privilege_vip.setTextColor(0xFF292929);
            tv_privilege_god.setTextColor(0xFF292929);
        } else if (position == 1) {
            tv_privilege_vip.setTextColor(0xFFB9342C);
            tv_privilege_up.setTextColor(0xFF292929);
            tv_privilege_god.setTextColor(0xFF292929);
        } else {
            tv_privilege_god.setTextColor(0xFFB9342C);
            tv_privilege_up.setTextColor(0xFF292929);
            tv_privilege_vip.setTextColor(0xFF292929);
        }
    }

    /**
     * A tab label only moves the pager, and the resulting onPageSelected does the recolouring.
     */
    @OnClick({R.id.iv_return, R.id.tv_privilege_up, R.id.tv_privilege_vip, R.id.tv_privilege_god, R.id.tv_goto_pay})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_privilege_up:
                vp_service.setCurrentItem(0);
                break;
            case R.id.tv_privilege_vip:
                vp_service.setCurrentItem(1);
                break;
            case R.id.tv_privilege_god:
                vp_service.setCurrentItem(2);
                break;
            case R.id.tv_goto_pay:
                //这里进行判断是否已登录
                if (!SharedPreferencesUtils.getInstance(this).isLogined()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // If no fragment has called setSelectedData yet, a toast is shown and no screen
                // opens.
                if (data != null) {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("data", data);
                    // service_type goes out together with data, so PayActivity receives the type
                    // that matches the bean.
                    intent.putExtra("service_type", service_type);
                    startActivity(intent);
                } else {
                    ToastUtils.show(ServiceInfoActivity.this, "操作异常");
                }
                break;
        }
    }

    /**
     * Serves a fixed set of three pages; FragmentPagerAdapter asks getItem only for positions that
     * have no fragment in the manager yet.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0..2 return null; getCount keeps the pager inside that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    PrivilegeUpFragment upFragment = new PrivilegeUpFragment();
                    // getItem runs only when the FragmentManager holds no fragment for this
                    // position. Pages it restores get the callback in onAttachFragment.
                    upFragment.setDataCallBackListener(ServiceInfoActivity.this);
                    fragment = upFragment;
                    break;
                case 1:
                    PrivilegeVipFragment vipFragment = new PrivilegeVipFragment();
                    vipFragment.setDataCallBackListener(ServiceInfoActivity.this);
                    fragment = vipFragment;
                    break;
                case 2:
                    PrivilegeGodFragment godFragment = new PrivilegeGodFragment();
                    godFragment.setDataCallBackListener(ServiceInfoActivity.this);
                    fragment = godFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in getItem and to the three tabs.
            return 3;
        }

    }

    /**
     * A page created in getItem gets the listener twice, once there and again here on attach;
     * setting it twice does no harm because both calls pass the same activity.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PrivilegeUpFragment) ((PrivilegeUpFragment) fragment).setDataCallBackListener(this);
        if (fragment instanceof PrivilegeVipFragment) ((PrivilegeVipFragment) fragment).setDataCallBackListener(this);
        if (fragment instanceof PrivilegeGodFragment) ((PrivilegeGodFragment) fragment).setDataCallBackListener(this);
    }

    /**
     * The last call wins whatever page is on screen, so paying uses the most recent pick from any
     * fragment.
     */
    @Override
    public void setSelectedData(ServiceInfoBean bean, String service_type) {
        this.data = bean;
        this.service_type = service_type;

        // Only two literals are tested, so any other type shows the service_god text. A null type
        // throws NullPointerException here, after the fields above have already been set.
        if (service_type.equals("皇冠置顶")) {
            //皇冠置顶
            tv_service_introduce.setText(R.string.service_up);
        } else if (service_type.equals("会员置顶"))
            //会员置顶
            tv_service_introduce.setText(R.string.service_vip);
        else {
            tv_service_introduce.setText(R.string.service_god);
        }

        // The cycle and the total are joined with a fixed label and spacing; bean must not be
        // null, or this line throws.
        tv_service_num_money.setText(bean.getService_cycle() + "服务  " + bean.getService_total_money());
    }
}
