/*
 * Shows a paged, pull-to-refresh list of products in a RecyclerView. Pages of 20 come from one of
 * several server endpoints chosen by the INFO_TYPE argument: own products, public products, search
 * results or another user's products. initProData dispatches on that type, and each fetch method
 * posts currentPage with an MD5Utils.ecodeTwice signature; on success it replaces the list on page
 * 0 and appends on later pages. Scrolling onto the last row calls loadMoreData, which advances
 * currentPage. A reply whose first item has an empty mysql_id marks the end: the page is rolled
 * back and paging stops until a refresh, and errors roll the page back too. isLoading is set by
 * every fetch and cleared by stopRereshing, and loadMoreData checks it so a second page never
 * starts while one is pending.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.easydone.swiperefreshendless.HeaderViewRecyclerAdapter;

import com.telbelia.R;
import com.telbelia.activity.ProductsDetailActivity;
import com.telbelia.activity.ProductsManagerActivity;
import com.telbelia.activity.ProductsPublishActivity;
import com.telbelia.adapter.ProductsShowAdapter;
import com.telbelia.custom.CustomSwipeRefreshLayout;
import com.telbelia.custom.RecycleViewDividerLine;
import com.telbelia.http.FormPrintUtil;
import com.telbelia.http.entity.ProductShowBean;
import com.telbelia.http.entity.ProductsDetailBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonCallback;
import com.telbelia.httpokgo.callback.JsonDialogCallback;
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

public class ProductsItemsShowFragment extends Fragment {
    /**
     * Rows shown by the adapter; the same instance is handed to adapter.setData after each page,
     * cleared on page 0 and appended to on later pages.
     */
    private List<ProductShowBean> list;
    /**
     * One of the opera_type_* constants, parsed in onCreate; it picks the endpoint, the adapter
     * mode and what the row buttons do. It stays 0 without arguments, and then initProData matches
     * no case.
     */
    private int INFO_TYPE;
    private ProductsShowAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.tv_empty_view)
    TextView tv_empty_view;
    private TextView tv_msg;
    private ProgressBar load_progress_bar;
    /**
     * Wraps adapter so the load-more footer can be added; its item count includes that footer once
     * it exists.
     */
    private HeaderViewRecyclerAdapter headerViewAdapter;
    private LinearLayoutManager manager;
    /**
     * True from the start of a list request until stopRereshing runs; only loadMoreData reads it.
     */
    private boolean isLoading;
    private boolean haveNotMoreData;//is all data load finished
    /**
     * Set just before initProdetailData and read in its callback to choose the edit page over the
     * detail page.
     */
    private boolean goto_edit;//go to edit page
    /**
     * Keeps createLoadMoreView from adding a second footer when page 0 is fetched again on
     * refresh.
     */
    private boolean firstCreateFootView;
    /**
     * A page of exactly this many rows means more may follow; fewer rows never trigger paging or
     * the footer.
     */
    private final int pageSize = 20;
    /**
     * Zero-based page sent to the server; incremented before a load-more request, decremented when
     * that page turns out empty or fails.
     */
    public int currentPage = 0;
    private final int opera_type_personal = 1111;
    private final int opera_type_public = 2222;
    private final int opera_type_serarch = 3333;
    private final int opera_type_selected = 4444;
    private final int opera_type_others = 5555;
    private String user_id;//other people's id
    private String searchKey = "";//is search key

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument is a string holding the type number; Integer.parseInt throws
            // NumberFormatException if it is absent or not numeric.
            INFO_TYPE = Integer.parseInt(getArguments().getString("INFO_TYPE"));
            LogUtil.e("info", "ProductsItemsShowFragment： " + INFO_TYPE);
            if (INFO_TYPE == opera_type_others) {
                user_id = getArguments().getString("user_id");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_item, container, false);
        // Injects the @BindView fields, which initView and the callbacks need to be set before
        // they run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: it creates list, adapter and the listeners that the data
        // callbacks use.
        initView();
        initProData();
    }

    private void initView() {
        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        RecycleViewDividerLine line = new RecycleViewDividerLine(LinearLayoutManager.VERTICAL);
        line.setSize(1);
        line.setColor(0xffdddddd);
        recyclerView.addItemDecoration(line);
        // The adapter gets the same type, so rows can be drawn per mode.
        adapter = new ProductsShowAdapter(getActivity(), INFO_TYPE);
        adapter.setItemClickListener(new ProductsShowAdapter.CustomItemOnClickListener() {
            @Override
            public void setItemOnClickListenr(View view, int pos) {
                goto_edit = false;
                // Clearing goto_edit makes the detail callback open ProductsDetailActivity rather
                // than the edit page.
                initProdetailData(list.get(pos).getMysql_id());//open product detail
            }
        });
        adapter.setViewOnClickListener(new ProductsShowAdapter.CustomViewOnClickListener() {
            @Override
            public void onViewClickListenr(View view, int pos) {
                if (view.getId() == R.id.tv_view_num) {
                    // In this mode the host activity must be ProductsManagerActivity, otherwise
                    // the cast throws ClassCastException; the tapped item is passed back to it
                    // instead of opening a page.
                    if (INFO_TYPE == opera_type_selected) {//come from managerActivity
                        ProductsManagerActivity activity = (ProductsManagerActivity) getActivity();
                        activity.getProInfo(list.get(pos));
                    } else {
                        goto_edit = true;
                        initProdetailData(list.get(pos).getMysql_id());//open product edit page
                    }
                }
                if (view.getId() == R.id.tv_go_top) {
                    // Pins the tapped product on the server; on success popProduct reloads the
                    // list from page 0.
                    popProduct(list.get(pos).getMysql_id());
                }
            }
        });


        // Created after the adapter; the adapter only sees it once a data callback calls setData.
        list = new ArrayList<>();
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
                // Once an end page has set haveNotMoreData, scrolling stops paging until a refresh
                // clears it.
                if (!haveNotMoreData) {
                    int lastVisiableItemPosition = manager.findLastVisibleItemPosition();
                    // Example: with 20 rows and the footer the count is 21, so reaching position
                    // 20 triggers. Before the footer exists, 20 rows give a count of 20 and
                    // position 19 triggers.
                    if (lastVisiableItemPosition + 1 == headerViewAdapter.getItemCount()) {
                        // Lists shorter than one full page never request more.
                        if (headerViewAdapter.getItemCount() >= pageSize) {
                            LogUtil.i("info", "滑动到底了pos:" + lastVisiableItemPosition);
                            loadMoreData();
                        }
                    }
                }
            }
        });

        swipe_refresh_layout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);

        // Search mode starts without the spinner because nothing is fetched until a key is given.
        // The other modes show it, posted to the view's queue, while the first initProData call
        // runs.
        if (opera_type_serarch != INFO_TYPE) {
            swipe_refresh_layout.post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh_layout.setRefreshing(true);
                }
            });
        }
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 0 and re-enables paging; the success callback then
                // clears the list before adding rows.
                currentPage = 0;
                haveNotMoreData = false;
                initProData();
            }
        });

    }


    /**
     * Asks the server to pin one product. The signature is the double MD5 of phone + session +
     * mysql_id + the action name, built from the same stored values as the params. Only a first
     * reply message of "success" shows the toast and reloads.
     */
    private void popProduct(String mysql_id) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE));
        params.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_SESSION));
        params.put("mysql_id", mysql_id);
        params.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE) + SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_SESSION) + mysql_id + "action_pop_product"));
        HttpHandler.getInstance(getActivity()).postRequest(params, OkgoApi.POP_PRODUCT, new JsonDialogCallback<List<SuccessBean>>(getActivity()) {
            @Override
            public void onSuccess(List<SuccessBean> successBeans, Call call, Response response) {
                if (successBeans.get(0).getMessage().equals("success")) {
                    ToastUtils.show(getActivity(), "置顶成功");
                    // Reloads from page 0, as a refresh does, so the pinned product shows on top.
                    currentPage = 0;
                    haveNotMoreData = false;
                    // This always reloads through the personal endpoint, whatever INFO_TYPE is.
                    initProDataPersonal();
                }
            }
        });
    }


    /**
     * Personal and selected modes share one endpoint. Search with an empty key only stops the
     * spinner, so a pull before any search does nothing. Other values of INFO_TYPE fetch nothing
     * and leave the spinner as it is.
     */
    public void initProData() {
        switch (INFO_TYPE) {
            case opera_type_personal:
            case opera_type_selected:
                initProDataPersonal();
                break;
            case opera_type_public:
                initProDataPublic();
                break;
            case opera_type_serarch:
                if (searchKey.equals("")) {
                    this.stopRereshing(false);
                } else {
                    initProSearchData(searchKey);
                }
                break;
            case opera_type_others:
                initOtherPro(user_id);
                break;
        }
    }

    /**
     * Does nothing while a request is pending. Otherwise the page is advanced first, so the
     * request sends the next page, and the footer text and progress bar from createLoadMoreView
     * are reset to the loading state.
     */
    private void loadMoreData() {
        if (!isLoading) {
            currentPage++;
            tv_msg.setText("正在加载数据~");
            load_progress_bar.setVisibility(View.VISIBLE);
            initProData();
        }
    }

    /**
     * Skipped while the fragment has no activity; fills tv_msg and load_progress_bar, which
     * loadMoreData and the end-of-data branches use.
     */
    private void createLoadMoreView() {
        if (getActivity() != null) {
            View footview = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_load_more, recyclerView, false);
            tv_msg = (TextView) footview.findViewById(R.id.tv_msg);
            load_progress_bar = (ProgressBar) footview.findViewById(R.id.load_progress_bar);
            headerViewAdapter.addFooterView(footview);
        }
    }

    /**
     * isLoading is cleared at once even when the spinner is hidden later. With deleyad true, an Rx
     * timer hides it 500 ms later on the main thread. The null check covers views that are not
     * bound.
     */
    private void stopRereshing(boolean deleyad) {
        isLoading = false;//data loading finished
        if (swipe_refresh_layout != null) {
            if (deleyad) {
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Object>() {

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
     * get public products
     */
    private void initProDataPublic() {
        // The signature here is the double MD5 of currentPage followed by the action name, e.g.
        // page 2 gives "2action_get_public_products_info".
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("current_page", "" + currentPage);
        params.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(currentPage + "action_get_public_products_info"));
        HttpHandler.getInstance(getActivity()).postRequest(params, OkgoApi.GET_PUBLIC_PRODUCTS_INFO, new JsonCallback<List<ProductShowBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ProductShowBean> proBeans, Call call, Response response) {
                stopRereshing(true);
                // A null or empty reply leaves the list and page unchanged; only the loading state
                // was cleared above.
                if (proBeans == null || proBeans.size() == 0) return;
                // A first item with an empty mysql_id stands for "no rows"; on page 0 it means the
                // whole list is empty, so the empty view shows and old rows are dropped.
                if (currentPage == 0 && proBeans.get(0).getMysql_id().equals("")) {
                    tv_empty_view.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    tv_empty_view.setVisibility(View.GONE);
                }
                // The footer appears only when the first page comes back full, e.g. 20 rows; with
                // 19 rows there is nothing more to page.
                if (currentPage == 0 && proBeans.size() == pageSize && !firstCreateFootView) {
                    firstCreateFootView = true;
                    createLoadMoreView();
                }
                // Example: a load-more for page 3 gets the empty marker, so currentPage goes back
                // to 2, the footer shows the end message and haveNotMoreData stops further paging.
                // On page 0 the empty view above already covers it.
                if (proBeans.get(0).getMysql_id().equals("")) {//already load to the end
                    if (currentPage != 0) {
                        currentPage--;
                        load_progress_bar.setVisibility(View.GONE);
                        tv_msg.setText("别拽啦，没有数据啦~");
                        haveNotMoreData = true;
                    }
                } else {
                    // Page 0 replaces the rows and later pages append, so after a refresh old
                    // pages are not kept.
                    if (currentPage == 0) list.clear();
                    list.addAll(proBeans);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Undoes the increment from loadMoreData so the next scroll asks for the same page
                // again.
                if (currentPage != 0) currentPage--;
                stopRereshing(false);
            }
        });
    }

    /**
     * get other people's products
     *
     * @param user_id other people's id
     */
    private void initOtherPro(String user_id) {
        // Same paging and reply handling as the public list, against the other user's products.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("current_page", "" + currentPage);
        // Signed as the double MD5 of user_id + currentPage + the action name, in the same order
        // as the values sent.
        params.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(user_id + currentPage + "action_get_others_products"));
        HttpHandler.getInstance(getActivity()).postRequest(params, OkgoApi.GET_OTHERS_PRODUCTS, new JsonCallback<List<ProductShowBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ProductShowBean> proBeans, Call call, Response response) {
                stopRereshing(true);
                if (proBeans == null || proBeans.size() == 0) return;
                if (currentPage == 0 && proBeans.get(0).getMysql_id().equals("")) {
                    tv_empty_view.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    tv_empty_view.setVisibility(View.GONE);
                }
                if (currentPage == 0 && proBeans.size() == pageSize && !firstCreateFootView) {
                    firstCreateFootView = true;
                    createLoadMoreView();
                }
                if (proBeans.get(0).getMysql_id().equals("")) {//already load to the end
                    if (currentPage != 0) {
                        currentPage--;
                        load_progress_bar.setVisibility(View.GONE);
                        tv_msg.setText("别拽啦，没有数据啦~");
                        haveNotMoreData = true;
                    }
                } else {
                    if (currentPage == 0) list.clear();
                    list.addAll(proBeans);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (currentPage != 0) currentPage--;
                stopRereshing(false);
            }
        });
    }

    /**
     * get personal products
     */
    private void initProDataPersonal() {
        // Used for the personal and selected modes and after a pin; same reply handling as the
        // public list.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE));
        params.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_SESSION));
        params.put("current_page", "" + currentPage);
        // The signature joins phone, session and currentPage before the action name; the values
        // are read from SharedPreferencesUtils, as for the params.
        params.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE) + SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_SESSION) + currentPage + "action_products_manager"));
        HttpHandler.getInstance(getActivity()).postRequest(params, OkgoApi.PRODUCTS_MANAGER, new JsonCallback<List<ProductShowBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ProductShowBean> proBeans, Call call, Response response) {
                stopRereshing(true);
                if (proBeans == null || proBeans.size() == 0) return;
                if (currentPage == 0 && proBeans.get(0).getMysql_id().equals("")) {
                    tv_empty_view.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    tv_empty_view.setVisibility(View.GONE);
                }
                if (currentPage == 0 && proBeans.size() == pageSize && !firstCreateFootView) {
                    firstCreateFootView = true;
                    createLoadMoreView();
                }
                if (proBeans.get(0).getMysql_id().equals("")) {//already load to the end
                    if (currentPage != 0) {
                        currentPage--;
                        load_progress_bar.setVisibility(View.GONE);
                        tv_msg.setText("别拽啦，没有数据啦~");
                        haveNotMoreData = true;
                    }
                } else {
                    if (currentPage == 0) list.clear();
                    list.addAll(proBeans);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (currentPage != 0) currentPage--;
                stopRereshing(false);
            }
        });
    }

    /**
     * load product detail, then open the detail or the edit page
     *
     * @param proMysqlId products mysql id
     */
    private void initProdetailData(final String proMysqlId) {

        // Fetches one product's full record, then opens a page with the first element of the
        // reply.
        Map<String, String> params = new HashMap<>();
        params.put("mysql_id", proMysqlId);
        params.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE));
        // Signed as the double MD5 of mysql_id + phone + the action name; unlike the list calls,
        // no session is sent.
        params.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(proMysqlId + SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE) + "action_get_product_detail"));
        FormPrintUtil.printParams(params);
        HttpHandler.getInstance(getActivity()).postRequest(params, OkgoApi.GET_PRODUCT_DETAIL, new JsonDialogCallback<List<ProductsDetailBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ProductsDetailBean> detailBeans, Call call, Response response) {
                // Edit goes to ProductsPublishActivity with the record and its mysql_id; otherwise
                // ProductsDetailActivity opens, with a come_from marker in the other-user mode.
                if (goto_edit) {
                    Intent intent = new Intent(getActivity(), ProductsPublishActivity.class);
                    intent.putExtra("data", detailBeans.get(0));
                    intent.putExtra("mysql_id", proMysqlId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                    intent.putExtra("pro_info", detailBeans.get(0));
                    if (INFO_TYPE == opera_type_others)
                        intent.putExtra("come_from", "other_products");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * search products
     *
     * @param key_str search key
     */
    public void initProSearchData(String key_str) {
        // Public so the host can start a search; the key is stored in searchKey so a pull or
        // load-more repeats the same query. The page sent is whatever currentPage holds, which is
        // also public.
        LogUtil.e("info", "initProSearchData:" + key_str);
        isLoading = true;
        searchKey = key_str;
        Map<String, String> params = new HashMap<>();
        params.put("key_str", searchKey);
        params.put("current_page", "" + currentPage);
        // Signed as the double MD5 of key + currentPage + the action name. Unlike the other list
        // calls it uses JsonDialogCallback, and its reply handling matches the public list.
        params.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(searchKey + currentPage + "action_search_product"));
        FormPrintUtil.printParams(params);
        HttpHandler.getInstance(getActivity()).postRequest(params, OkgoApi.SEARCH_PRODUCT, new JsonDialogCallback<List<ProductShowBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ProductShowBean> proBeans, Call call, Response response) {
                stopRereshing(true);
                if (proBeans == null || proBeans.size() == 0) return;
                if (currentPage == 0 && proBeans.get(0).getMysql_id().equals("")) {
                    tv_empty_view.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    tv_empty_view.setVisibility(View.GONE);
                }
                if (currentPage == 0 && proBeans.size() == pageSize && !firstCreateFootView) {
                    firstCreateFootView = true;
                    createLoadMoreView();
                }
                if (proBeans.get(0).getMysql_id().equals("")) {//already load to the end
                    if (currentPage != 0) {
                        currentPage--;
                        load_progress_bar.setVisibility(View.GONE);
                        tv_msg.setText("别拽啦，没有数据啦~");
                        haveNotMoreData = true;
                    }
                } else {
                    if (currentPage == 0) list.clear();
                    list.addAll(proBeans);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // As in the other list calls, a failed load-more returns to the last page that
                // loaded.
                if (currentPage != 0) currentPage--;
                stopRereshing(false);
            }
        });
    }

}
