/*
 * Shows a selectable list of service entries fetched for service type "2" inside a pager page,
 * using PrivilegeVipAdapter, and reports the chosen entry to an outside listener. onCreateView
 * inflates the layout, binds the views through Butter Knife and builds the list, adapter and
 * response handler. A fetch starts from setUserVisibleHint or onResume, and only when the page is
 * visible and the view exists. Each usable response replaces the list, preselects and reports its
 * first entry, and clicks move the single selection. The latest request is kept in
 * progressSubscriber so initData and onDestroy can cancel it.
 */
package com.telbelia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelia.R;
import com.telbelia.adapter.PrivilegeVipAdapter;
import com.telbelia.custom.RecycleViewDividerLine;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.ServiceInfoBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivilegeVipFragment extends Fragment {
    /**
     * Set once onCreateView inflates the layout; while null, no fetch starts, since the bound
     * views and handler are not ready.
     */
    private View view;
    @BindView(R.id.rv_service_up)
    RecyclerView rv_service_up;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private LinearLayoutManager layoutManager;
    private List<ServiceInfoBean> list;
    private PrivilegeVipAdapter adapter;
    /**
     * Sent as the service type parameter and used as the prefix of the string passed to
     * ecodeTwice.
     */
    private  String service_type = "2";
    private SubscriberOnNextListener<List<ServiceInfoBean>> getServiceInfoOnNext;
    /**
     * Optional; every report checks it for null.
     */
    private VIP_Service_selected_CallBack callBackListener;
    private ProgressSubscriber progressSubscriber;

    //viewpager用于判断fragment是否可见,即是否跳转到该页面
    private boolean isVisibleToUser;
    //第一次初始化数据
    private boolean isFirstInitData;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        LogUtil.e("info", service_type + "   isVisibleToUser" + isVisibleToUser);
        if(view!=null){
            if (isVisibleToUser) {
                initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        LogUtil.e("info", service_type + "   onResume  isVisibleToUser" + isVisibleToUser);

        if(isVisibleToUser&&view!=null){
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_privilege_up, container, false);
        // initView uses the bound views, so binding must come first.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The handler is built before any fetch, which waits for view to be set.
        initNetWorkCallBack();

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_service_up.setLayoutManager(layoutManager);
        RecycleViewDividerLine dividerLine = new RecycleViewDividerLine(LinearLayoutManager.VERTICAL);
        dividerLine.setSize(2);
        dividerLine.setColor(Color.rgb(221, 221, 221));
        rv_service_up.addItemDecoration(dividerLine);

        // Placeholder until the first usable response replaces this reference; clicks index into
        // the current list.
        list = new ArrayList<>();

        adapter = new PrivilegeVipAdapter(getActivity());
        rv_service_up.setAdapter(adapter);
        adapter.setItemClickListener(new PrivilegeVipAdapter.CustomItemOnClickListener() {
            @Override
            public void setItemOnClickListenr(View view, int pos) {
                // Keeps one entry selected: clicking position 0 of two entries clears both flags,
                // marks entry 0, redraws and reports it with this fragment's fixed type label.
                for (ServiceInfoBean bean : list) {
                    bean.setSelected(false);
                }
                list.get(pos).setSelected(true);
                adapter.notifyDataSetChanged();
                if (callBackListener != null) {
                    callBackListener.setSelectedData(list.get(pos), "会员置顶");
                }
            }
        });
    }

    private void initNetWorkCallBack() {
        getServiceInfoOnNext = new SubscriberOnNextListener<List<ServiceInfoBean>>() {
            @Override
            public void onNext(List<ServiceInfoBean> serviceInfoBeen) {
                // A null or empty response changes nothing; an empty service cycle on the first
                // item shows the empty label and keeps the current list.
                if (serviceInfoBeen != null && !serviceInfoBeen.isEmpty()) {
                    if (serviceInfoBeen.get(0).getService_cycle().equals("")) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        list.clear();
                        // The response list becomes the list clicks index into; entry 0 is
                        // preselected and reported before any click.
                        list = serviceInfoBeen;
                        list.get(0).setSelected(true);
                        if (callBackListener != null) {
                            callBackListener.setSelectedData(list.get(0), "会员置顶");
                        }
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        };


    }

    private void initData() {
        LogUtil.e("info", service_type + "initData()");
        // Cancels the previous request before its reference is replaced, so onDestroy reaches the
        // pending one.
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        progressSubscriber = new ProgressSubscriber(getServiceInfoOnNext, getActivity(), false);
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.SERVICE_TYPE, service_type);
        // For service type "2" the input is "2action_get_privilege_service"; its ecodeTwice result
        // and the type go out under the AppConfig keys.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(service_type + "action_get_privilege_service"));
        HttpMethods.getInstance().getServiceInfo(progressSubscriber, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last request started by initData when the fragment is destroyed.
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }

    public interface VIP_Service_selected_CallBack{
        /**
         * Gets the chosen entry with this fragment's fixed type label after each usable response
         * and each click.
         */
        void setSelectedData(ServiceInfoBean bean, String type);
    }

    /**
     * May be called at any time; only later reports reach the listener.
     */
    public void setDataCallBackListener(VIP_Service_selected_CallBack callBackListener) {
        this.callBackListener = callBackListener;
    }

}
