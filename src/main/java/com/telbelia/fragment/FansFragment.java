/*
 * Shows a paged list of fan cards fetched from the server, with pull-to-refresh, scroll-to-bottom
 * paging, a city filter, badges for three stored service privileges, and a request to turn on free
 * top placement. The fields currentPage, isLoadingMore, firstCreateFootView and list are shared by
 * the scroll listener, loadMoreData, initData and the card callback. Together they decide which
 * page is requested and whether results replace or extend the list. initView must run before
 * initNetWorkCallBack and initData, because the callback writes into the list and adapters that
 * initView builds.
 */
package com.telbelia.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.easydone.swiperefreshendless.HeaderViewRecyclerAdapter;

import com.telbelia.R;
import com.telbelia.activity.CardDetailActivity;
import com.telbelia.activity.ContactsBathInputActivity;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.ServiceInfoActivity;
import com.telbelia.adapter.FansInfoAdapter;
import com.telbelia.citiesselect.CityShowPopWindow;
import com.telbelia.custom.CustomSwipeRefreshLayout;
import com.telbelia.custom.RecycleViewDividerLine;
import com.telbelia.http.FormPrintUtil;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.FansCardTableBean;
import com.telbelia.http.entity.FreeToUpBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.NetWorkInfo;
import com.telbelia.utils.ServiceTimeTestUtil;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 功能:粉丝通功能首页
 * 1.粉丝通名片列表展示
 */
public class FansFragment extends Fragment implements CityShowPopWindow.SelectedDataCallBack {
  @BindView(R.id.ry_fans_table) RecyclerView recyclerView_fans;
  @BindView(R.id.rl_no_network_page) RelativeLayout rl_no_network_page;//无网络界面
  @BindView(R.id.swipe_refresh_layout) CustomSwipeRefreshLayout swipe_refresh_layout;
  @BindView(R.id.tv_goto_service_vip) TextView tv_goto_service_vip;//vip服务
  @BindView(R.id.tv_goto_service_up) TextView tv_goto_service_up;//置顶服务
  @BindView(R.id.tv_goto_service_free) TextView tv_goto_service_free;//免费置顶开启服务
  @BindView(R.id.tv_current_city) TextView tv_current_city;//顶部栏显示城市数据
  @BindView(R.id.tv_empty_data) TextView tv_empty_data;//空数据时提示
  /**
   * Receives every page of cards requested by initData; its onError also serves as the rollback
   * when there is no connection.
   */
  private SubscriberOnNextListener<List<FansCardTableBean>> initFansCareTableOnNext;
  private SubscriberOnNextListener<List<FreeToUpBean>> initFreeToUpOnNext;
  /**
   * Holds only the subscriber of the latest request, whether cards or free top; each request
   * replaces it, and onDestroy cancels only that one.
   */
  private ProgressSubscriber progressSubscriber;
  private LinearLayoutManager manager;
  private FansInfoAdapter adapter;
  /**
   * Wraps adapter so a footer can be appended; its item count includes that footer, which the
   * scroll check relies on.
   */
  private HeaderViewRecyclerAdapter headerViewRecyclerAdapter;
  private Handler handler = new Handler();
  /**
   * currentPage is the zero-based page index sent to the server; pageSize is used only locally, as
   * the full-page and paging threshold.
   */
  private int currentPage, pageSize = 20;
  /**
   * isLoadingMore keeps next-page requests from overlapping; firstCreateFootView lets the footer
   * be added once per initView; visiableToUser is set only by onHiddenChanged, so it stays false
   * until the fragment is first hidden or shown.
   */
  private boolean isFirstLoadDate, isLoadingMore, firstCreateFootView,visiableToUser;
  /**
   * Accumulates all loaded pages; click positions from the adapter index into it.
   */
  private List<FansCardTableBean> list;
  private PopupWindow popWindow;
  private CityShowPopWindow cityShowPopWindow;
  /**
   * Sent with each card request and mixed into its encoded string; replaced by setCityData.
   */
  private String current_city = "全国";//当前城市

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_fans, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * initView builds the list, adapters and city popup that later steps use, and
   * initNetWorkCallBack must come before initData, which hands initFansCareTableOnNext to the
   * request.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
    LogUtil.e("info", DateUtils.getDateToString(1480239739L));
    setServiceTitle();
    initNetWorkCallBack();
    initData();
  }

  @Override public void onResume() {
    super.onResume();
    LogUtil.e("info","FansFragment onresume");
    // Badges are redrawn on resume only once onHiddenChanged has marked the fragment visible.
    if (visiableToUser){
      LogUtil.e("info","FansFragment setServiceTitle");
      setServiceTitle();
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    visiableToUser=!hidden;
    if (visiableToUser){
      setServiceTitle();
    }
  }

  private void initNetWorkCallBack() {
    initFansCareTableOnNext = new SubscriberOnNextListener<List<FansCardTableBean>>() {
      @Override public void onNext(List<FansCardTableBean> fansCardTableBeen) {
        // A null or empty response changes nothing, not even the loading flag.
        if (fansCardTableBeen != null && !fansCardTableBeen.isEmpty()) {
          isLoadingMore = false;
          tv_empty_data.setVisibility(View.GONE);
          recyclerView_fans.setVisibility(View.VISIBLE);
          // The footer appears only when the first page is full: 20 cards on page 0 add it, 12 do
          // not.
          if (currentPage == 0
              && fansCardTableBeen.size() == pageSize
              && firstCreateFootView) {
            firstCreateFootView = false;
            createLoadMoreView();//首页数据满一页后，才显示加载下一页视图
          }
          // Page 0, after a refresh or city change, replaces the list; later pages append to it.
          if (currentPage == 0) {
            list.clear();
          }
          //判断是否没有更多数据
          if (fansCardTableBeen.get(0).getUser_phone() != null && fansCardTableBeen.get(0)
              .getUser_phone()
              .equals("")) {
            //没有更多数据
            if (currentPage != 0) {
              // Stepping back means the next scroll asks for the same page again: an empty page 3
              // leaves currentPage at 2, and the next loadMoreData requests 3.
              currentPage--;
              ToastUtils.show(getActivity(), "没有更多数据");
              headerViewRecyclerAdapter.notifyItemRemoved(headerViewRecyclerAdapter.getItemCount());
            } else {
              // On page 0 the marker means there are no cards at all, so the empty-data text
              // replaces the list.
              tv_empty_data.setVisibility(View.VISIBLE);
              recyclerView_fans.setVisibility(View.GONE);
            }
          } else {
            for (FansCardTableBean bean : fansCardTableBeen) {
              list.add(bean);
            }
            // The whole accumulated list is handed to the adapter and fully redrawn.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
          }
        }
      }

      @Override public void onError(String message) {
        // This undoes the page increment so a retry asks for the same page, and it frees the
        // loading guard. Page 0 stays 0.
        if (currentPage != 0) currentPage--;
        isLoadingMore = false;
      }
    };
    //免费置顶网络请求回调
    initFreeToUpOnNext = new SubscriberOnNextListener<List<FreeToUpBean>>() {
      // A message of "0" means the request was refused; any other message is parsed as a long
      // expiry time. Long.parseLong throws if it is not numeric.
      @Override public void onNext(List<FreeToUpBean> successBeen) {
        if (successBeen != null && !successBeen.isEmpty()) {
          if (!successBeen.get(0).getMessage().equals("0")) {
            SharedPreferencesUtils.getInstance(getActivity())
                .setLongData("privilege_free", Long.parseLong(successBeen.get(0).getMessage()));
            SharedPreferencesUtils.getInstance(getActivity())
                .setIntData("free_toup_margin",successBeen.get(0).getFree_toup_margin());
            showSuccessPop(successBeen.get(0).getMessage());
            //更新title服务状态
            setServiceTitle();
          } else {
            showErrorPop("积分不足!批量导入联系人或邀请好友下载，即可获取免费置顶积分");
          }
        }
      }

      // A failed request leaves stored privileges and badges unchanged.
      @Override public void onError(String message) {
      }
    };
  }

  /**
   * 免费置顶开启成功弹出弹窗
   */
  private void showSuccessPop(String vality_time) {
    View contentView = LayoutInflater.from(getActivity())
        .inflate(R.layout.pop_free_toup_success, null);
    // A full-screen popup; the popWindow field is shared with showErrorPop.
    popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    //背景,点击消失功能还是要设置背景才能有效，失去焦点
    popWindow.setBackgroundDrawable(new ColorDrawable(0));
    //设置动画
    popWindow.setAnimationStyle(R.style.AnimPopWondows);
    //设置里面控件监听事件之前，必须先设置此项
    popWindow.setFocusable(true);
    //设置PopupWindow外部不可触摸
    popWindow.setOutsideTouchable(false);
    popWindow.update();
    popWindow.showAtLocation(swipe_refresh_layout, Gravity.CENTER, 0, 0);
    //设置view内容
    TextView tv_service_type = (TextView) contentView.findViewById(R.id.tv_service_type);
    tv_service_type.setText("您已享有免费置顶特权，服务到期时间为");
    TextView tv_validy_time = (TextView) contentView.findViewById(R.id.tv_validy_time);
    // The message already passed Long.parseLong in the callback, so this second parse yields the
    // same expiry value.
    long time = Long.parseLong(vality_time);
    tv_validy_time.setText(DateUtils.getDateToString(time));
    TextView tv_save = (TextView) contentView.findViewById(R.id.tv_save);
    tv_save.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popWindow.dismiss();
      }
    });
  }

  /**
   * 错误信息弹出弹窗(vip,置顶已拥有，或积分不足)
   */
  private void showErrorPop(String msg) {
    View contentView =
        LayoutInflater.from(getActivity()).inflate(R.layout.pop_free_toup_error, null);
    // Same popup setup as showSuccessPop, with a different layout and only a message text.
    popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    //背景,点击消失功能还是要设置背景才能有效，失去焦点
    popWindow.setBackgroundDrawable(new ColorDrawable(0));
    //设置动画
    popWindow.setAnimationStyle(R.style.AnimPopWondows);
    //设置里面控件监听事件之前，必须先设置此项
    popWindow.setFocusable(true);
    //设置PopupWindow外部不可触摸
    popWindow.setOutsideTouchable(false);
    popWindow.update();
    popWindow.showAtLocation(swipe_refresh_layout, Gravity.CENTER, 0, 0);
    //设置view内容
    TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
    tv_message.setText(msg);
    TextView tv_save = (TextView) contentView.findViewById(R.id.tv_save);
    tv_save.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popWindow.dismiss();
      }
    });
  }

  /**
   * 尝试开启免费置顶功能服务
   */
  private void initFreeToUp() {
    //检查是否拥有未过期免费置顶特权
    if (ServiceTimeTestUtil.ServiceIsValid(
        SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_free"))) {
      // The checks run in order: an unexpired free privilege stops first, then a stored margin of
      // 0; only after both is a network request made.
      showErrorPop("免费置顶使用中…");
    } else if (SharedPreferencesUtils.getInstance(getActivity())
        .getIntByKey("free_toup_margin") == 0) {
      showErrorPop("积分不足！批量导入联系人或邀请好友下载，即可获取免费置顶积分");
    } else {
      progressSubscriber = new ProgressSubscriber<>(initFreeToUpOnNext, getActivity(), true);
      Map<String, String> map = new HashMap<>();
      map.put(AppConfig.U_PHONE,
          SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE));
      map.put(AppConfig.U_SESSION,
          SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_SESSION));
      //(u_phone+u_session+action)加密
      map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(
          SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE)
              + SharedPreferencesUtils.getInstance(getActivity())
              .getStringByKey(AppConfig.U_SESSION)
              + "action_use_free_to_up"));
      // The result arrives in initFreeToUpOnNext.
      HttpMethods.getInstance().use_free_to_up(progressSubscriber, map);
    }
  }

  /**
   * 首次加载数据后才添加显示加载新数据的页面
   */
  private void createLoadMoreView() {
    // The card callback can arrive after the fragment has left its activity, and then no footer is
    // inflated.
    if (getActivity() != null) {
      View loadMoreView = LayoutInflater.from(getActivity())
          .inflate(R.layout.item_view_load_more, recyclerView_fans, false);
      // Once added, the footer counts in headerViewRecyclerAdapter.getItemCount, so the scroll
      // check sees it as the last item.
      headerViewRecyclerAdapter.addFooterView(loadMoreView);
    }
  }

  /**
   * Runs at creation and again on every city change, resetting paging state and building a fresh
   * list, adapter and wrapper.
   */
  private void initView() {
    firstCreateFootView = true;
    currentPage = 0;
    isFirstLoadDate = true;
    //初始化数据源
    list = new ArrayList<>();
    //初始化控件
    manager = new LinearLayoutManager(getActivity());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView_fans.setLayoutManager(manager);
    RecycleViewDividerLine dividerLine = new RecycleViewDividerLine(LinearLayoutManager.VERTICAL);
    dividerLine.setSize(1);
    dividerLine.setColor(0xffdddddd);
    recyclerView_fans.addItemDecoration(dividerLine);
    adapter = new FansInfoAdapter(getActivity());
    //item点击监听
    adapter.setItemClickListener(new FansInfoAdapter.CustomItemOnClickListener() {
      @Override public void setItemOnClickListenr(View view, int pos) {
        LogUtil.e("info", "ItemOnClick" + pos);
        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
        // pos indexes list directly; putExtra requires FansCardTableBean to be Serializable or
        // Parcelable.
        intent.putExtra("card_info", list.get(pos));
        startActivity(intent);
      }
    });
    //itemview中子view点击监听
    adapter.setViewOnClickListener(new FansInfoAdapter.CustomViewOnClickListener() {
      @Override public void onViewClickListenr(View view, int pos) {
        LogUtil.e("info", "ViewOnClick" + pos);
        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
        intent.putExtra("card_info", list.get(pos));
        startActivity(intent);
      }
    });
    headerViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
    recyclerView_fans.setAdapter(headerViewRecyclerAdapter);
    recyclerView_fans.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With 20 cards and a footer there are 21 items; a last visible position of 20 gives 21 ==
        // 21 and triggers a load.
        int lastVisiableItemPosition = manager.findLastVisibleItemPosition();
        //判断如果当前列表已滑到达底部并且有数据则加载数据
        if (lastVisiableItemPosition + 1
            == headerViewRecyclerAdapter.getItemCount()) {
          // Needs at least pageSize items, so a first page of 12 cards never pages.
          if (headerViewRecyclerAdapter.getItemCount() >= pageSize) {
            LogUtil.i("info", "滑动到底了pos:" + lastVisiableItemPosition);
            // onScrolled fires repeatedly, so several delayed loads may be queued; isLoadingMore,
            // checked inside loadMoreData, lets only the first one send.
            simulateLoadMoreData();
          }
        }
      }
    });
    swipe_refresh_layout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
        R.color.google_red, R.color.google_yellow);
    swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // After a one-second delay on the main thread, page 0 is requested again; the old list is
        // cleared only when that page arrives.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .map(new Func1<Long, Object>() {
              @Override public Object call(Long aLong) {
                // A fragment that has left its activity meanwhile is not reloaded.
                if (getActivity() == null) return null;
                //刷新服务到期
                setServiceTitle();
                currentPage = 0;
                initData();
                swipe_refresh_layout.setRefreshing(false);
                headerViewRecyclerAdapter.notifyDataSetChanged();
                return null;
              }
            })
            .subscribe();
      }
    });
    //如果是初次载入数据需要有一个加载动画
    if (isFirstLoadDate) {
      // The spinner is shown for 1.5 seconds no matter how long the request takes; post defers it
      // until the layout can show it.
      initFirstAnimation();
      isFirstLoadDate = false;
    }
    initCityChange();
  }

  /**
   * 设置title服务显示
   */
  private void setServiceTitle() {
    // Each of the three stored privilege times picks the "had" or "have not" background through
    // ServiceTimeTestUtil.ServiceIsValid.
    LogUtil.e("info","fansFramgent setServiceTitle privilege_free:"+SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_free"));
    //检测是否包含置顶服务
    if (ServiceTimeTestUtil.ServiceIsValid(
        SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_up"))) {
      tv_goto_service_up.setBackgroundResource(R.drawable.shape_service_had);
    } else {
      tv_goto_service_up.setBackgroundResource(R.drawable.shape_service_have_not);
    }
    //检测是否包含VIP服务
    if (ServiceTimeTestUtil.ServiceIsValid(
        SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_vip"))) {
      tv_goto_service_vip.setBackgroundResource(R.drawable.shape_service_had);
    } else {
      tv_goto_service_vip.setBackgroundResource(R.drawable.shape_service_have_not);
    }
    //检测是否包含免费置顶服务
    if (ServiceTimeTestUtil.ServiceIsValid(
        SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_free"))) {
      tv_goto_service_free.setBackgroundResource(R.drawable.shape_service_had);
    } else {
      tv_goto_service_free.setBackgroundResource(R.drawable.shape_service_have_not);
    }
  }

  /**
   * 模拟加载下一页数据
   */
  private void simulateLoadMoreData() {
    // Waits one second on the main thread before calling loadMoreData.
    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .map(new Func1<Long, Object>() {
          @Override public Object call(Long aLong) {
            loadMoreData();
            return null;
          }
        })
        .subscribe();
  }

  /**
   * 加载下一页的数据
   */
  private void loadMoreData() {
    // The flag set here is cleared by onNext on a non-empty result or by onError.
    if (!isLoadingMore) {//是否还在加载下一页
      isLoadingMore = true;
      // The page is incremented before the request; onError and the no-more-data marker undo it.
      currentPage++;
      initData();
    }
  }

  /**
   * 初次刷新视图的动画
   */
  private void initFirstAnimation() {
    swipe_refresh_layout.post(new Runnable() {
      @Override public void run() {
        swipe_refresh_layout.setRefreshing(true);
      }
    });
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        swipe_refresh_layout.setRefreshing(false);
      }
    }, 1500);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // Without a connection nothing is sent, and the page counter and loading flag are undone as
    // on a failed request.
    if (!NetWorkInfo.isConn(getActivity())) {
      rl_no_network_page.setVisibility(View.VISIBLE);
      initFansCareTableOnNext.onError(null);
    } else {
      rl_no_network_page.setVisibility(View.GONE);
      progressSubscriber = new ProgressSubscriber<>(initFansCareTableOnNext, getActivity(), false);
      Map<String, String> map = new HashMap<>();
      // Page and city go as strings, and the encoded value is MD5Utils.ecodeTwice over page + city
      // + action; for page 2 that string is "2" + city + "action_get_card_table_data".
      map.put("current_page", currentPage + "");
      //现城市
      map.put("current_city",current_city);
      map.put(AppConfig.ENCODESTR,
          MD5Utils.ecodeTwice(currentPage + "" + current_city+"action_get_card_table_data"));
      FormPrintUtil.printParams(map);
      HttpMethods.getInstance().getFansCardTablle(progressSubscriber, map);
    }
  }

  /**
   * 注册点击事件
   */
  @OnClick({ R.id.tv_goto_contracts_input, R.id.tv_goto_service_up, R.id.tv_goto_service_vip,
      R.id.tv_goto_service_free,R.id.rl_change_city })
  void myOnClick(View view) {
    // Service screens get service_type 0 for top placement and 1 for VIP.
    switch (view.getId()) {
      case R.id.tv_goto_contracts_input://批量导入联系人
        startActivity(new Intent(getActivity(), ContactsBathInputActivity.class));
        break;
      case R.id.tv_goto_service_up:
        startActivity(
            new Intent(getActivity(), ServiceInfoActivity.class).putExtra("service_type", 0));
        break;
      case R.id.tv_goto_service_vip:
        startActivity(
            new Intent(getActivity(), ServiceInfoActivity.class).putExtra("service_type", 1));
        break;
      case R.id.tv_goto_service_free://启动免费置顶功能
        // Free top placement needs a logged-in user; otherwise the login screen opens.
        if (SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
          initFreeToUp();
        } else {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        break;
      case R.id.rl_change_city:
        LogUtil.e("info", "init city select...");
        // cityShowPopWindow is created in initView, so it is null only before onActivityCreated.
        if (cityShowPopWindow != null) {
          cityShowPopWindow.showPop();
        }
        break;
    }
  }

  //======================选择城市===================
  //===============初始化城市选择pop================
  private void initCityChange() {
    // Registers this fragment so setCityData is called after a city is chosen.
    cityShowPopWindow = new CityShowPopWindow(getActivity());
    cityShowPopWindow.initProviceSelectView();
    cityShowPopWindow.setCitySelectedListener(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Cancels only the progress of the most recent request.
    if (progressSubscriber != null) {
      progressSubscriber.onCancelProgress();
    }
  }

  //城市变动回调
  @Override public void setCityData(String cityAddr) {
    // A null city is ignored; the label shows the raw text, while requests use the trimmed value.
    if (cityAddr != null) {
      tv_current_city.setText(cityAddr);
      current_city = cityAddr.trim();
      //刷新数据
      initView();
      initData();
    }
  }
}
