/*
 * Shows a paged list of friends' messages with pull-to-refresh, loading at the end of the scroll,
 * deletion and a jump to product details. initData posts the current page number and fills the
 * shared list that FreiendsMsgAdapter shows through a HeaderViewRecyclerAdapter. currentPage,
 * isLoading and haveNotMoreData are shared between the scroll listener, the refresh listener and
 * the request callbacks. initView must run before initData because the callbacks use the adapter,
 * list and refresh layout that it sets up. A footer for the loading state is added only after a
 * first page comes back full.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.easydone.swiperefreshendless.HeaderViewRecyclerAdapter;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.adapter.FreiendsMsgAdapter;
import com.telbelia.custom.CustomSwipeRefreshLayout;
import com.telbelia.custom.RecycleViewDividerLine;
import com.telbelia.http.FormPrintUtil;
import com.telbelia.http.entity.FriendsMsgBean;
import com.telbelia.http.entity.ProductsDetailBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonCallback;
import com.telbelia.httpokgo.callback.JsonDialogCallback;
import com.telbelia.utils.AlertDialogUtil;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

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

public class FriendsMsgHistoryActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty_view)
    TextView tv_empty_view;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout swipe_refresh_layout;
    private LinearLayoutManager manager;
    private List<FriendsMsgBean> list;
    private HeaderViewRecyclerAdapter headerViewAdapter;
    private FreiendsMsgAdapter adapter;
    private TextView tv_msg;
    private ProgressBar load_progress_bar;
    /**
     * Zero-based page to ask for next: a refresh resets it to 0, reaching the end of the scroll
     * raises it, and an error or an empty later page steps it back.
     */
    private int currentPage = 0;
    /**
     * isLoading is true from the start of a request until stopRereshing, so loadMoreData won't
     * start a second request meanwhile; firstCreateFootView keeps the footer from being added
     * twice.
     */
    private boolean isLoading, firstCreateFootView;//首次加载时候要创建FootView
    private int INFO_TYPE = 1;
    /**
     * Set once a later page comes back empty, and cleared only by pull-to-refresh.
     */
    private boolean haveNotMoreData;
    /**
     * Used both to decide whether page 0 was full and whether the list is long enough for loading
     * more on scroll.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_history);
        // Must come before initView, which uses the bound recyclerView and refresh layout.
        ButterKnife.bind(this);
        tv_title.setText("我的人脉圈");
        initView();
        initData();
    }

    @OnClick(R.id.rl_return)
    void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_return:
                // The return button only closes this screen.
                finish();
                break;
        }
    }

    private void initView() {
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        RecycleViewDividerLine dividerLine = new RecycleViewDividerLine(LinearLayoutManager.VERTICAL);
        dividerLine.setSize(1);
        dividerLine.setColor(0xffdddddd);
        recyclerView.addItemDecoration(dividerLine);


        adapter = new FreiendsMsgAdapter(this, INFO_TYPE);
        // Positions come from the adapter and index straight into list, so the delete and product
        // clicks rely on list and the adapter showing the same rows in the same order.
        adapter.setViewOnClickListener(new FreiendsMsgAdapter.CustomViewOnClickListener() {
            @Override
            public void onViewClickListenr(View view, int pos) {
                switch (view.getId()) {
                    case R.id.iv_msg_delete:
                        // Delete only asks for confirmation here; the request is sent from the
                        // dialog's positive button.
                        String msg_id = list.get(pos).getMsg_id();
                        showPopTip(msg_id, pos);
                        break;
                    case R.id.iv_pro1:
                        String p_id1 = list.get(pos).getP_id1();
                        initProdetailData(p_id1);
                        break;
                    case R.id.iv_pro2:
                        String p_id2 = list.get(pos).getP_id2();
                        initProdetailData(p_id2);
                        break;
                }
            }
        });
        list = new ArrayList<>();
        // The wrapper lets a footer be appended later without changing FreiendsMsgAdapter; its
        // item count includes that footer.
        headerViewAdapter = new HeaderViewRecyclerAdapter(adapter);
        recyclerView.setAdapter(headerViewAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (haveNotMoreData) return;
                //获取到最后一个Item在屏幕上的位置
                int lastVisiableItemPosition = manager.findLastVisibleItemPosition();
                //当当前位置等于adapter当前的最后一个Item位置的时候，就是滑动到底了
                //这里判断当前一共有多少个Item是因为当前页Item不足20个的时候不出现加载更多的Item
                if ((lastVisiableItemPosition + 1 == headerViewAdapter.getItemCount()
                        && headerViewAdapter.getItemCount() >= pageSize)
                ) {
                    // Example: 20 rows plus the footer give a count of 21; when position 20 is the
                    // last visible one, 20 + 1 == 21 and 21 >= 20, so the next page is requested,
                    // while a list of 19 never triggers it.
                    LogUtil.i("info", "滑动到底了pos:" + lastVisiableItemPosition);
                    loadMoreData();
                }
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        // Posted so setRefreshing(true) runs after the layout is attached, letting the spinner
        // show during the first load.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(true);
            }
        });

        //下拉刷新操作
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and haveNotMoreData makes the reply count as a fresh page 0,
                // which clears the list before adding.
                currentPage = 0;
                haveNotMoreData = false;
                initData();
            }
        });
    }

    private void showPopTip(final String msg_id, final int pos) {
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this);
        dialogUtil.showDialog("确定删除该条记录吗？");
        dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
            @Override
            public void setDialogPositiveButtonListener() {
                deleteData(msg_id, pos);
            }
        });
    }

    private void loadMoreData() {
        // Skips while a request is in flight, so repeated scroll events at the bottom raise
        // currentPage only once per request.
        if (isLoading) return;
        currentPage += 1;
        // tv_msg and load_progress_bar are set only by createLoadMoreView, which runs when page 0
        // came back with exactly pageSize entries.
        tv_msg.setText("正在加载数据~");
        load_progress_bar.setVisibility(View.VISIBLE);

        initData();
    }

    private void stopRereshing(boolean deleyad) {
        isLoading = false;
        // The binding's unbind nulls this field, so a reply arriving after teardown skips the
        // spinner.
        if (swipe_refresh_layout != null) {
            //使刷新结束
            if (deleyad) {
                // With a delay the spinner is hidden 500 ms later on the main thread through an Rx
                // timer; the map step does the work and its result is discarded.
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).
                        map(new Func1<Long, Object>() {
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

    //     加载更多、加载中、没有更多数据都是一个View处理
    private void createLoadMoreView() {
        // Inflated against recyclerView with attach false, so it gets the list's layout params but
        // joins the list only through addFooterView.
        View loadMoreView = LayoutInflater.from(this).inflate(R.layout.item_view_load_more, recyclerView, false);
        tv_msg = (TextView) loadMoreView.findViewById(R.id.tv_msg);
        load_progress_bar = (ProgressBar) loadMoreView.findViewById(R.id.load_progress_bar);
        headerViewAdapter.addFooterView(loadMoreView);
    }

    private void initData() {
        isLoading = true;
        // Captures the page this request is for, so onSuccess can tell whether currentPage has
        // moved on since.
        final int page = currentPage;
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        map.put("current_page", "" + currentPage);
        // The check value concatenates phone, session, page and a fixed action name, then hashes
        // them with MD5Utils.ecodeTwice, using the same phone, session and page as the map entries
        // above.
        map.put(AppConfig.ENCODESTR, MD5Utils.
                ecodeTwice(SharedPreferencesUtils.getInstance(this).
                        getStringByKey(AppConfig.U_PHONE) + SharedPreferencesUtils.
                        getInstance(this).getStringByKey(AppConfig.U_SESSION) +
                        currentPage + "action_get_personal_friends_message"));

        HttpHandler.getInstance(this).postRequest(map, OkgoApi.GET_PERSONAL_FRIENDS_MESSAGE, new JsonCallback<List<FriendsMsgBean>>(this) {
            @Override
            public void onSuccess(List<FriendsMsgBean> friendsMsgBean, Call call, Response
                    response) {
                // A reply for a page no longer asked for (a refresh came meanwhile) is dropped.
                if (page != currentPage) return;
                stopRereshing(true);
                // An empty or missing reply leaves the list and page unchanged.
                if (friendsMsgBean == null || friendsMsgBean.size() == 0) return;

                // A first entry with an empty user id marks a page with no messages; on page 0
                // that shows the empty view.
                if (currentPage == 0 && friendsMsgBean.get(0).getUser_id().equals(""))
                    tv_empty_view.setVisibility(View.VISIBLE);
                else
                    tv_empty_view.setVisibility(View.GONE);
                // 判断服务器返回数据的数量和设置好的分页数量是否一致(是否满足一页)
                if (currentPage == 0 && friendsMsgBean.size() == pageSize && !firstCreateFootView) {
                    firstCreateFootView = true;
                    createLoadMoreView();//加载更多、加载中、没有更多数据都是一个View处理
                }
                // 无数据状态
                if (friendsMsgBean.get(0).getUser_id().equals("")) {
                    if (currentPage != 0) {
                        // The empty page is given back, so currentPage again names the last page
                        // that had data.
                        currentPage--;
                        load_progress_bar.setVisibility(View.GONE);
                        tv_msg.setText("别拽啦，没有数据啦~");
                        haveNotMoreData = true;
                    } else {
                        // Page 0 has no messages now: the rows of an earlier load go.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        return;//第一页无数据状态就不设置
                    }
                } else {
                    // On page 0 the old rows are dropped, so a refresh replaces them rather than
                    // appending; later pages append.
                    if (currentPage == 0)
                        list.clear();
                    list.addAll(friendsMsgBean);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors hide the spinner at once, without the 500 ms delay.
                stopRereshing(false);
                if (currentPage != 0)
                    currentPage--;//加载错误时将页码回退，防止继续加载
            }
        });
    }

    private void deleteData(final String msg_id, final int pos) {
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        map.put("msg_id", msg_id);
        map.put(AppConfig.ENCODESTR, MD5Utils.
                ecodeTwice(SharedPreferencesUtils.getInstance(this).
                        getStringByKey(AppConfig.U_PHONE) + SharedPreferencesUtils.
                        getInstance(this).getStringByKey(AppConfig.U_SESSION) +
                        msg_id + "action_friends_msg_delete"));

        HttpHandler.getInstance(this).postRequest(map, OkgoApi.FRIENDS_MSG_DELETE, new JsonDialogCallback<List<SuccessBean>>(this) {
            @Override
            public void onSuccess(List<SuccessBean> o, Call call, Response response) {
                // Only the first element's message is read; any reply other than "success" changes
                // nothing on screen.
                String message = o.get(0).getMessage();
                if (message.equals("success")) {
                    ToastUtils.show(FriendsMsgHistoryActivity.this, "删除成功~");
                    // pos is the adapter position captured when the delete icon was clicked; the
                    // list entry and the adapter row are removed at that same index.
                    list.remove(pos);
                    if (list.size() == 0) {
                        tv_empty_view.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyItemRemoved(pos);
                }
            }
        });
    }

    private void initProdetailData(String proMysqlId) {
        Map<String, String> map = new HashMap<>();
        map.put("mysql_id", proMysqlId);
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.ENCODESTR, MD5Utils.
                ecodeTwice(proMysqlId + SharedPreferencesUtils.
                        getInstance(this).getStringByKey(AppConfig.U_PHONE) +
                        "action_get_product_detail"));
        FormPrintUtil.printParams(map);

        HttpHandler.getInstance(this).postRequest(
                map, OkgoApi.GET_PRODUCT_DETAIL, new JsonDialogCallback<List<ProductsDetailBean>>(this) {
                    @Override
                    public void onSuccess(List<ProductsDetailBean> o, Call call, Response response) {
                        // Opens the details screen, passing the first product of the reply as the
                        // "pro_info" extra.
                        Intent intent = new Intent(FriendsMsgHistoryActivity.this, ProductsDetailActivity.class);
                        intent.putExtra("pro_info", o.get(0));
                        startActivity(intent);
                    }
                });
    }
}
