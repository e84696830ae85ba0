/*
 * Runs the home screen: a paged list of friend messages with a banner header, a public notice,
 * shortcut entries and a load-more footer, all kept fresh by pull-to-refresh. onCreateView binds
 * the views and initView builds the adapters and listeners; only then does onActivityCreated send
 * the message, banner and notice requests. Paging state (currentPage, isLoading, haveNotMoreData,
 * firstCreateFootView) is shared by the refresh listener, the scroll listener, loadMoreData and
 * the message callback, and each of them reads or changes it. Every request is a form POST through
 * HttpHandler whose extra field is MD5Utils.ecodeTwice of the request's values plus an action
 * name.
 */
package com.telbelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.easydone.swiperefreshendless.HeaderViewRecyclerAdapter;

import com.telbelia.R;
import com.telbelia.activity.CardDetailActivity;
import com.telbelia.activity.CollegeFragentParentActivity;
import com.telbelia.activity.FriendsMsgPublishActivity;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.PersonalCardEditActivity;
import com.telbelia.activity.ProductsDetailActivity;
import com.telbelia.activity.ProductsManagerActivity;
import com.telbelia.activity.WebViewActivity;
import com.telbelia.adapter.FriendsMsgHomeAdapter;
import com.telbelia.custom.BannerView;
import com.telbelia.custom.CustomRecyclerView;
import com.telbelia.custom.CustomSwipeRefreshLayout;
import com.telbelia.custom.RecycleViewDividerLine;
import com.telbelia.http.FormPrintUtil;
import com.telbelia.http.entity.BannerBean;
import com.telbelia.http.entity.FansCardTableBean;
import com.telbelia.http.entity.FriendsMsgBean;
import com.telbelia.http.entity.NoticeBean;
import com.telbelia.http.entity.ProductsDetailBean;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonCallback;
import com.telbelia.httpokgo.callback.JsonDialogCallback;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.PopwindowUtil;
import com.telbelia.utils.ServiceTimeTestUtil;
import com.telbelia.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 首页
 */

public class HomeFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and null before that, so initView must run after the
     * bind.
     */
    @BindView(R.id.rc_recyclerview)
    CustomRecyclerView rc_recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rl_view_title)
    RelativeLayout rl_view_title;
    /**
     * Holds every page loaded so far; the adapter gets it through setData and the click handler
     * indexes it by the reported position.
     */
    private FriendsMsgHomeAdapter adapter;
    private List<FriendsMsgBean> list;
    private HeaderViewRecyclerAdapter headerViewAdapter;
    private LinearLayoutManager manager;
    /**
     * Both belong to the load-more footer and stay null until createLoadMoreView runs after a full
     * first page.
     */
    private ProgressBar load_progress_bar;
    private TextView tv_msg;
    /**
     * Zero-based page sent as current_page; loadMoreData raises it before the request and the
     * callback steps it back on an error or an end-of-data reply.
     */
    private int currentPage = 0;
    /**
     * A first page of exactly this many rows creates the footer, and the scroll listener loads
     * more only when the wrapped adapter has at least this many items.
     */
    private int pageSize = 20;
    /**
     * Set when a later page answers with an empty user id; stops scroll-triggered loading until a
     * refresh or a publish result clears it.
     */
    private boolean haveNotMoreData;
    /**
     * True once the footer exists; loadMoreData needs it, so a short first page means no paging at
     * all.
     */
    private boolean firstCreateFootView;
    /**
     * True from sending a message request until stopRereshing; keeps loadMoreData from overlapping
     * requests.
     */
    private boolean isLoading;
    private BannerView bannerView;
    /**
     * Set in addBannerHeaderView; pull-to-refresh asks for banners again only while it is false.
     */
    private boolean initedBanner;//是否已经初始化过Banner

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends three independent requests; each callback updates only its own part of the screen.
        initFriendsMsgData();
        initBannerImage();
        getNoticeInfo();

    }

    /**
     * On success the spinner stops at once and the banner header is added 500 ms later on the main
     * thread; on error the spinner stops after the same delay.
     */
    private void initBannerImage() {
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice("get_bannerview"));
        HttpHandler.getInstance(getActivity()).postRequest(map, OkgoApi.GET_BANNERVIEW, new JsonCallback<List<BannerBean>>(getActivity()) {
            @Override
            public void onSuccess(List<BannerBean> bannerBeans, Call call, Response response) {
                stopRereshing(false);
                // subscribe() with no observer only starts the timer; the map step is kept for its
                // side effect and its null result is ignored.
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
                    @Override
                    public Object call(Long time) {

                        // A fragment that has left its activity meanwhile has nothing to inflate with.
                        if (bannerBeans != null && bannerBeans.size() > 0 && getActivity() != null) {
                            addBannerHeaderView(bannerBeans);
                        }

                        return null;

                    }
                }).subscribe();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                stopRereshing(true);
            }
        });
    }

    /**
     * Stores the first notice's URL and title in the static AppConfig fields and asks the adapter
     * to rebind its position 0, so that row can show the new title.
     */
    private void getNoticeInfo() {
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice("action_get_public_notice"));
        HttpHandler.getInstance(getActivity()).postRequest(map, OkgoApi.GET_PUBLIC_NOTICE, new JsonCallback<List<NoticeBean>>(getActivity()) {
            @Override
            public void onSuccess(List<NoticeBean> notices, Call call, Response response) {

                // Only the first notice is used; an empty list keeps the earlier values.
                if (!notices.isEmpty()) {
                    AppConfig.noticeUrl = notices.get(0).getNotice_url();
                    AppConfig.noticeTitle = notices.get(0).getNotice_title();
                    adapter.notifyItemChanged(0);

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                stopRereshing(true);

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // AppConfig.view_status holds this screen's latest lifecycle state: 0 after resume, 1
        // after stop, 2 after destroy.
        AppConfig.view_status = 1;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppConfig.view_status = 0;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.view_status = 2;
    }

    /**
     * Builds the list, click routing, header/footer wrapper, refresh and scroll listeners; nothing
     * here sends a request until the refresh listener fires.
     */
    private void initView() {

        list = new ArrayList<>();
        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //必须为recycleview设置LayoutManager，不然不显示数据
        rc_recyclerview.setLayoutManager(manager);

        RecycleViewDividerLine dividerLine = new RecycleViewDividerLine(LinearLayoutManager.VERTICAL);
        dividerLine.setSize(1);
        dividerLine.setColor(0xffdddddd);
        rc_recyclerview.addItemDecoration(dividerLine);

        // The adapter reports the clicked child's id and row position; the position indexes list.
        adapter = new FriendsMsgHomeAdapter(getActivity());
        adapter.setViewOnClickListener(new FriendsMsgHomeAdapter.CustomViewOnClickListener() {

            @Override
            public void onViewClickListenr(View view, int pos) {

                switch (view.getId()) {

                    case R.id.tv_user_name:
                    case R.id.iv_user_image://头像点击跳转
                        // Name and avatar both load that user's card, then open
                        // CardDetailActivity.
                        gotoBusiness(list.get(pos).getUser_id());
                        break;
                    case R.id.iv_pro1://商品1点击跳转
                        // Each product thumbnail loads the detail for the product id stored in
                        // that row.
                        initProdetailData(list.get(pos).getP_id1());

                        break;
                    case R.id.iv_pro2://商品2点击跳转
                        initProdetailData(list.get(pos).getP_id2());

                        break;
                    case R.id.ll_public_notice://打开公告链接
                        // Opens only when AppConfig.noticeTitle is not empty.
                        if (!AppConfig.noticeTitle.equals("")) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", "公告");
                            intent.putExtra("url", AppConfig.noticeUrl);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ll_go_friend_msg://跳转到朋友脉圈发布页面
                        // Publishing needs a login and a saved card name; without a card a popup
                        // offers the card editor through its positive button.
                        if (!SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        if (SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_NAME).equals("")) {
                            PopwindowUtil pop = new PopwindowUtil();
                            pop.showEasyPop(getActivity(), R.layout.pop_card_unedit_tip, R.id.tv_message, R.id.tv_positive, R.id.tv_negative, "您还未上传个人名片，上传名片即可发布人脉圈，现在上传？");
                            pop.setPopPositiveButtonListener(new PopwindowUtil.PopPositiveButtonListener() {

                                @Override
                                public void setPopPositiveButtonListener() {

                                    startActivity(new Intent(getActivity(), PersonalCardEditActivity.class));
                                }
                            });
                            return;
                        }


                        // Request code 1111 is sent, but onActivityResult checks only the result
                        // code.
                        startActivityForResult(new Intent(getActivity(), FriendsMsgPublishActivity.class), 1111);

                        break;
                    case R.id.ll_go_pd_manager://跳转到商品管理页面
                        if (!SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        //处理点击事件
                        startActivity(new Intent(getActivity(), ProductsManagerActivity.class));
                        break;
                    case R.id.ll_go_personal_card:
                        if (!SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        if (SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_NAME).equals("")) {
                            startActivity(new Intent(getActivity(), PersonalCardEditActivity.class));
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                        // The user's own card is built from stored preferences; each privilege
                        // flag is ServiceIsValid of a stored long, turned into a string by + "".
                        FansCardTableBean data = new FansCardTableBean(
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PORTRAIT),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_NAME),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.WECHAT_NUM),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_ADDR),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_QR_URL),
                                ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_up")) + "",
                                ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_vip")) + "",
                                ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_god")) + "",
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_NAME),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_DESCRIBE)

                        );
                        // Unlike gotoBusiness, this path sends come_from "personal" and no
                        // user_id.
                        intent.putExtra("come_from", "personal");
                        intent.putExtra("card_info", data);
                        startActivity(intent);
                        break;
                    case R.id.ll_go_college:
                        startActivity(new Intent(getActivity(), CollegeFragentParentActivity.class));
                        break;
                }

            }
        });

        // The custom listener reports an absolute scrollY, which setAlpha turns into the title
        // bar's opacity.
        rc_recyclerview.setOnScrollListener(new CustomRecyclerView.OnScrollListener() {

            @Override
            public void onPageScroll(int scrollY) {
                setAlpha(scrollY);
            }
        });

        // The wrapper lets the banner header and load-more footer be added without touching
        // FriendsMsgHomeAdapter; its item count includes them.
        headerViewAdapter = new HeaderViewRecyclerAdapter(adapter);
        rc_recyclerview.setAdapter(headerViewAdapter);
        //刷新圈圈设置颜色

        swipe_refresh_layout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);

        // Posted so the spinner appears after layout, covering the first load started from
        // onActivityCreated.
        swipe_refresh_layout.post(new Runnable() {

            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(true);
            }
        });

        //为刷新圈圈设置刷新动作
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Back to page 0, whose reply replaces the list instead of appending.
                currentPage = 0;
                haveNotMoreData = false;
                initFriendsMsgData();

                if (!initedBanner) {
                    initBannerImage();
                }


            }
        });
        //为RecycleView设置滚动监听

        rc_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: banner, 20 rows and footer give 22 items; once position 21 is visible,
                // 21 + 1 == 22 and 22 >= 20, so loadMoreData runs. onScrolled fires many times,
                // and isLoading stops the repeats.
                if (!haveNotMoreData) {
                    int lastVisiableItemPosition = manager.findLastVisibleItemPosition();
                    if ((lastVisiableItemPosition + 1 == headerViewAdapter.getItemCount() && headerViewAdapter.getItemCount() >= pageSize)) {
                        LogUtil.i("info", "滑动到底了pos:" + lastVisiableItemPosition);
                        loadMoreData();
                    }
                }

            }
        });

    }

    /**
     * Inflates the banner header, sizes it, feeds it the image URLs with autoscroll and opens the
     * clicked banner's page in WebViewActivity.
     */
    private void addBannerHeaderView(final List<BannerBean> bannerBeanList) {
        if (bannerBeanList == null || bannerBeanList.size() == 0) {
            return;
        }

        View bannerHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rv_home_banner, rc_recyclerview, false);
        headerViewAdapter.addHeaderView(bannerHeaderView);

        bannerView = (BannerView) bannerHeaderView.findViewById(R.id.bannerView);

        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        // Height is half the device width, e.g. 1080 gives 540.
        params.height = AppConfig.Divce_Width / 2;
        bannerView.setLayoutParams(params);

        // A full refresh, since the new header shifts every position.
        headerViewAdapter.notifyDataSetChanged();
        initedBanner = true;

        // URLs keep the order of bannerBeanList, so the click position indexes straight back into
        // it.
        List<String> urls = new ArrayList<>();

        for (BannerBean b : bannerBeanList) {
            urls.add(b.getBanner_image());
        }

        bannerView.refreshData(urls, 6000);
        bannerView.startBannerScrollTask();
        bannerView.setOnClickListener(new BannerView.BannerOnClickListener() {

            @Override
            public void onClickListener(int pos) {

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", bannerBeanList.get(pos).getBanner_title());
                intent.putExtra("url", bannerBeanList.get(pos).getBanner_page_url());
                getActivity().startActivity(intent);

            }
        });

    }

    /**
     * Estimates scrolled pixels as if every row were as tall as the first visible child; e.g.
     * position 2, height 300, bottom 150 gives 3 * 300 - 150 = 750.
     */
    private int getDistance() {

        View firstVisibItem = rc_recyclerview.getChildAt(0);
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        int itemHeight = firstVisibItem.getHeight();
        int firstItemBottom = manager.getDecoratedBottom(firstVisibItem);
        return (firstItemPosition + 1) * itemHeight - firstItemBottom;
    }

    /**
     * The page is raised before the request so the callback sees the page it asked for; the footer
     * shows the loading text meanwhile.
     */
    private void loadMoreData() {

        if (!isLoading && firstCreateFootView) {

            currentPage++;
            tv_msg.setText("正在加载数据~");
            load_progress_bar.setVisibility(View.VISIBLE);
            initFriendsMsgData();
        }


    }

    /**
     * Returns when the fragment has no activity; otherwise adds the footer and keeps its text and
     * progress views for later updates.
     */
    private void createLoadMoreView() {
        if (getActivity() == null) {
            return;
        }
        View loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_load_more, rc_recyclerview, false);

        tv_msg = (TextView) loadMoreView.findViewById(R.id.tv_msg);
        load_progress_bar = (ProgressBar) loadMoreView.findViewById(R.id.load_progress_bar);

        headerViewAdapter.addFooterView(loadMoreView);
    }

    /**
     * Marks loading, then sends current_page with a check string built from the page number and
     * the action name.
     */
    private void initFriendsMsgData() {

        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("current_page", currentPage + "");
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(currentPage + "action_get_friends_message"));

        HttpHandler.getInstance(getActivity()).postRequest(map, OkgoApi.GET_FRIENDS_MESSAGE, new JsonCallback<List<FriendsMsgBean>>(getActivity()) {
            @Override
            public void onSuccess(List<FriendsMsgBean> friendsMsgBean, Call call, Response response) {

                // isLoading clears now; only hiding the spinner waits 500 ms.
                stopRereshing(true);
                // A null or empty reply changes neither list nor currentPage.
                if (friendsMsgBean == null || friendsMsgBean.size() == 0) {
                    return;
                }

                // The footer is created only once, and only when page 0 comes back with exactly
                // pageSize rows.
                if (currentPage == 0 && friendsMsgBean.size() == pageSize && !firstCreateFootView) {
                    firstCreateFootView = true;
                    createLoadMoreView();
                }
                // An empty user id in the first row means no more data: on a later page the
                // counter steps back, the footer shows the end text and paging stops; on page 0
                // nothing changes.
                if (friendsMsgBean.get(0).getUser_id().equals("")) {
                    if (currentPage != 0) {
                        currentPage--;
                        load_progress_bar.setVisibility(View.GONE);
                        tv_msg.setText("别拽啦，没有数据啦~");
                        haveNotMoreData = true;
                    }

                } else {


                    // Page 0 replaces the list, later pages append; e.g. page 1 with 20 rows takes
                    // it from 20 to 40.
                    if (currentPage == 0) {
                        list.clear();
                    }

                    list.addAll(friendsMsgBean);

                    adapter.setData(list);
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.e("info", "initFriendsMsgData onError");
                // The spinner stops at once and a later page's counter steps back, so the next
                // scroll asks for the same page again.
                stopRereshing(false);

                if (currentPage != 0) {
                    currentPage--;
                }
            }

        });

    }

    /**
     * Clears isLoading at once; the spinner hides now or, when deleyad is true, 500 ms later on
     * the main thread, and is skipped when the layout is not bound.
     */
    private void stopRereshing(boolean deleyad) {

        isLoading = false;
        if (swipe_refresh_layout != null) {

            if (deleyad) {
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
                    @Override
                    public Object call(Long time) {

                        swipe_refresh_layout.setRefreshing(false);
                        return null;

                    }
                }).subscribe();

            } else {
                swipe_refresh_layout.setRefreshing(false);
            }

        }

    }

    /**
     * Clamps scrollY to the 0..255 alpha range: 100 gives 100, 400 gives 255, -5 gives 0.
     */
    private void setAlpha(int scrollY) {
        if (scrollY <= 0) {
            rl_view_title.getBackground().setAlpha(0);
        } else if (scrollY >= 255) {
            rl_view_title.getBackground().setAlpha(255);
        } else {
            rl_view_title.getBackground().setAlpha(scrollY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1111111 reloads page 0 and re-enables paging; the request code is not
        // checked.
        if (resultCode == 1111111) {
            currentPage = 0;
            haveNotMoreData = false;
            initFriendsMsgData();
        }
    }

    /**
     * Sends the product id and the stored phone with a check string of id + phone + action name,
     * prints the form through FormPrintUtil, and opens the first returned detail.
     */
    private void initProdetailData(final String proMysqlId) {

        //请求服务器接口
        Map<String, String> map = new HashMap<>();
        map.put("mysql_id", proMysqlId);
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(proMysqlId + SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE) + "action_get_product_detail"));
        FormPrintUtil.printParams(map);
        HttpHandler.getInstance(getActivity()).postRequest(map, OkgoApi.GET_PRODUCT_DETAIL, new JsonDialogCallback<List<ProductsDetailBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ProductsDetailBean> details, Call call, Response response) {
                // No detail means no navigation.
                if (details == null || details.size() == 0) return;
                Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                intent.putExtra("pro_info", details.get(0));
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the card for the given user id and opens CardDetailActivity with the first card and
     * that id.
     */
    private void gotoBusiness(final String currentBusId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", currentBusId);
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(currentBusId + "action_get_businesses_info"));
        HttpHandler.getInstance(getActivity()).postRequest(map, OkgoApi.GET_BUSINESSES_INFO, new JsonDialogCallback<List<FansCardTableBean>>(getActivity()) {
            @Override
            public void onSuccess(List<FansCardTableBean> cards, Call call, Response response) {
                // An empty reply opens nothing.
                if (cards.isEmpty()) return;
                Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                intent.putExtra("card_info", cards.get(0));
                intent.putExtra("user_id", currentBusId);

                startActivity(intent);

            }
        });

    }
}
