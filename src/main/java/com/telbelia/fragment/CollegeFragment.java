/*
 * Shows a paged list of college articles in a RecyclerView, with pull-to-refresh and loading more
 * on scroll. Refresh resets currentPage to 0 and reaching the end increments it. Both then call
 * initData, which checks the network and requests that page. The shared getCollegeDataOnNext
 * callback clears the list on page 0, appends results, or handles an end marker. isLoadingMore
 * blocks a second page request while one is pending, and haveNotMoreData stops paging until the
 * next refresh. A footer with a progress bar and message is added once, on the first full page 0.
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
import com.telbelia.activity.WebViewActivity;
import com.telbelia.adapter.CollegeInfoAdapter;
import com.telbelia.custom.CustomSwipeRefreshLayout;
import com.telbelia.custom.RecycleViewDividerLine;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.ColleageArticleDataBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.NetWorkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 首页的知识学院frgament
 */
public class CollegeFragment extends Fragment {
    @BindView(R.id.ry_college_table)
    RecyclerView recyclerView_college;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.rl_no_network_page)
    RelativeLayout rl_no_network_page;
    /**
     * Backing list handed to the adapter and also indexed by item clicks, so its order must match
     * the adapter rows.
     */
    private List<ColleageArticleDataBean> list;
    private CollegeInfoAdapter adapter;
    /**
     * This and tv_msg are footer views and stay null until createLoadMoreView runs.
     */
    private ProgressBar load_progress_bar;
    private TextView tv_msg;
    private SubscriberOnNextListener<List<ColleageArticleDataBean>> getCollegeDataOnNext;
    private HeaderViewRecyclerAdapter headerViewRecyclerAdapter;
    /**
     * Expected rows per page; a full page 0 adds the footer, and the scroll check needs at least
     * this many items.
     */
    private int pageSize=10;
    /**
     * Zero-based page sent as current_page; incremented before a load-more request and stepped
     * back when that request fails or returns the end marker.
     */
    private int currentPage=0;
    /**
     * Set when a later page returns the end marker; stops scroll loads until a refresh clears it.
     */
    private boolean haveNotMoreData;
    private boolean isLoadingMore;
    private ProgressSubscriber progressSubscriber;
    /**
     * Ensures the footer is added only once across refreshes.
     */
    private boolean firstCreateFootView=true;

    public CollegeFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates list, adapter and headerViewRecyclerAdapter,
        // which the callback uses; the callback must exist before initData, since the offline path
        // calls it directly.
        initView();
        initNetWorkCallBack();
        //拿到数据
        initData();
    }

    /**
     * 初始化网络回调
     */
    private void initNetWorkCallBack() {
        getCollegeDataOnNext = new SubscriberOnNextListener<List<ColleageArticleDataBean>>() {
            @Override
            public void onNext(List<ColleageArticleDataBean> articles) {
                // Runs for every reply; a null or empty list changes nothing beyond this call.
                stopRereshing(false);
                if(articles!=null&&!articles.isEmpty()){
                    isLoadingMore=false;
                    tv_no_view.setVisibility(View.GONE);
                    recyclerView_college.setVisibility(View.VISIBLE);
                    //加载更多的底部view  只创建一次
                    if(currentPage==0&&articles.size()==pageSize&&firstCreateFootView){
                        firstCreateFootView=false;
                        createLoadMoreView();
                    }
                    //刷新
                    if(currentPage==0){
                       list.clear();
                    }
                    //网络正常，但是数据没有了
                    if(articles.get(0).getArticle_title()!=null&&articles.get(0).getArticle_title().equals("")){
                        // On a later page the counter steps back and the footer shows the end
                        // message; haveNotMoreData then stops further scroll loads.
                        if(currentPage!=0){
                            currentPage--;
                            load_progress_bar.setVisibility(View.GONE);
                            tv_msg.setText("别拽啦，没有数据啦~");
                            haveNotMoreData=true;
                        }else{
                            //首页空空如也
                            tv_no_view.setVisibility(View.VISIBLE);
                            // Page 0 returned only the end marker, so the empty view replaces the
                            // list.
                            recyclerView_college.setVisibility(View.GONE);
                        }
                    }else{
                        //加载更多或者刷新
                        for(ColleageArticleDataBean articleDataBean: articles){
                            list.add(articleDataBean);
                        }
                        // The same list object is passed each time, and notifyDataSetChanged
                        // redraws every row, not just the appended ones.
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String e) {
                // A failure stops the spinner after a 500 ms delay instead of at once.
                stopRereshing(true);
                // Undoes the page step made before the request; page 0 stays 0.
                if(currentPage!=0) currentPage--;
            }
        };
    }


    /**
     * 添加加载更多的view
     */
    private void createLoadMoreView() {
        // Skipped when the fragment is detached; tv_msg and load_progress_bar then stay null.
        if (getActivity() != null) {
            // Inflated against the RecyclerView for its layout params but not attached; the
            // wrapper adapter shows it as a footer.
            View foot = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_load_more,recyclerView_college,false);
            tv_msg = ((TextView) foot.findViewById(R.id.tv_msg));
            load_progress_bar = (ProgressBar) foot.findViewById(R.id.load_progress_bar);
            headerViewRecyclerAdapter.addFooterView(foot);
        }
    }


    /**
     * 初始化组件以及数据
     */
    private void initView() {
        // Final so the scroll listener can ask it for the last visible position.
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_college.setLayoutManager(manager);
        RecycleViewDividerLine itemDecoration = new RecycleViewDividerLine(LinearLayoutManager.VERTICAL);
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xFFDDDDDD);
        recyclerView_college.addItemDecoration(itemDecoration);
        list = new ArrayList<>();
        adapter = new CollegeInfoAdapter(getActivity());
         //添加头部和底部
        headerViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        recyclerView_college.setAdapter(headerViewRecyclerAdapter);

        adapter.setOnItemClickListener(new CollegeInfoAdapter.CustomItemOnClickListener() {  //item的点击事件
            @Override
            public void OnItemClickListener(View view, int pos) {
                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title","详情");
                // pos indexes list directly, so it relies on the list and the adapter data being
                // the same object.
                intent.putExtra("url",list.get(pos).getArticle_read_url());
                startActivity(intent);
            }
        });
        recyclerView_college.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After the end marker, scrolling no longer triggers requests until refresh resets
                // the flag.
                if (!haveNotMoreData) {
                    int lastVisiableItemPosition = manager.findLastVisibleItemPosition();
                    // For example, with 10 articles plus the footer there are 11 items; when
                    // position 10 is last visible, 10 + 1 == 11 and the next page loads.
                    // onScrolled fires repeatedly, so loadMoreData's isLoadingMore check prevents
                    // duplicate requests.
                    if ((lastVisiableItemPosition + 1) == headerViewRecyclerAdapter.getItemCount() && headerViewRecyclerAdapter.getItemCount() >= pageSize) {
                        loadMoreData();
                    }
                }
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        //刷新监听事件
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 0 and re-enables paging; the reply clears the
                // list.
                haveNotMoreData=false;
                currentPage=0;
                initData();
            }
        });

        // Posting defers showing the spinner until the layout has been attached.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(true);
            }
        });
    }


    private void loadMoreData() {
        // Ignores repeat triggers while a request is pending; stopRereshing clears the flag on
        // success or failure.
        if (!isLoadingMore) {
            isLoadingMore = true;
            // The page is advanced before the request, and onError or the end marker undoes the
            // step.
            currentPage++;
            tv_msg.setText("正在加载数据~");
            load_progress_bar.setVisibility(View.VISIBLE);
            initData();

        }
    }

    /**
     * 停止刷新或者加载更多数据
     *
     * @param deleyad
     */
    private void stopRereshing(boolean deleyad) {
        // Cleared on both success and failure so scrolling can request again.
        isLoadingMore = false;
        // 刷新数据停止刷新
        if (swipe_refresh_layout != null) {
            // True only on the error path, so a failed or offline load keeps the spinner for
            // another 500 ms; the timer fires on the main thread.
            if (deleyad) {
                // 延迟500毫秒后在主线程停止刷新
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
                    @Override
                    public Object call(Long aLong) {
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
     * 获取数据
     */
    private void initData() {
        //判断网络等情况
        if(!NetWorkInfo.isConn(getActivity())){
            //出现无网络界面
            rl_no_network_page.setVisibility(View.VISIBLE);
            // No request is sent, so the spinner and the page step end as on a failed one.
            getCollegeDataOnNext.onError(null);
        }else{
            rl_no_network_page.setVisibility(View.GONE);
            // A new subscriber per request, all sharing one callback; only the newest is kept for
            // cancelling in onDestroy.
            progressSubscriber = new ProgressSubscriber<>(getCollegeDataOnNext, getActivity(), false);
            Map<String, String> map = new HashMap<>();
            // The page goes as a decimal string, and the next entry signs it with
            // MD5Utils.ecodeTwice over the page followed by the action name, e.g. page 2 signs
            // "2action_get_wechat_college_data".
            map.put("current_page",""+currentPage);
            //拼接md5加密，验证
            map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(currentPage+"action_get_wechat_college_data"));
            HttpMethods.getInstance().getCollegeData(progressSubscriber,map);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the most recent request, and only if one was ever sent.
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }
}
