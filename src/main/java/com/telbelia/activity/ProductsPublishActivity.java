/*
 * Lets a user publish a new product, or edit or delete an existing one, with a title, a short
 * intro, a description and up to AppConfig.MAX_UPLOAD_IMAGE photos. onCreate binds the views and
 * registers a one-time layout listener, then reads the intent. A serializable ProductsDetailBean
 * switches the screen into edit mode, and a non-empty "mysql_id" sends submit to the edit endpoint
 * instead of the publish one. Thumbnails are sized from the image row's measured width, so they
 * are first drawn inside that listener, and every later gallery pick redraws them from
 * imageSelectedList. Submit validates the fields, builds a signed parameter map and posts it with
 * the picked photo files while a full-screen progress popup blocks the form.
 */
package com.telbelia.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;
import com.telbelia.AppContext;
import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.custom.CustomImageView;
import com.telbelia.custom.NumberProgressBar;
import com.telbelia.http.ImageLoaderUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductsPublishActivity extends BaseActivity{


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_iamges_selected)
    LinearLayout ll_iamges_selected;
    @BindView(R.id.et_pro_title)
    EditText et_pro_title;
    @BindView(R.id.et_pro_about)
    EditText et_pro_about;
    @BindView(R.id.rl_go_next)
    RelativeLayout rl_go_next;
    @BindView(R.id.et_pro_describe)
    EditText et_pro_describe;
    @BindView(R.id.tv_go_next)
    TextView tv_go_next;


    /**
     * Photos picked in the gallery. The gallery callback replaces its contents, the thumbnail row
     * is drawn from it, validation counts it, and submitProduct turns each entry's path into an
     * upload file. In edit mode it stays empty until the user picks new photos, because server
     * images are only shown and are never added here.
     */
    private List<PhotoInfo> imageSelectedList;
    /**
     * Width in pixels of the thumbnail row. It is 0 until the first layout pass sets it, and every
     * tile size is derived from it, so tiles must not be built before the layout listener has run.
     */
    private int LL_IAMGES_SELECTEDVIEW_WIDTH = 0;
    /**
     * Request code passed to every gallery launch; the result callback does not check it.
     */
    private final int REQUEST_CODE_GALLERY_BYTRAVEL = 1002;
    //弹出发布loading框
    private PopupWindow popWindow;
    /**
     * Progress bar inside the current upload popup. It is null until the first submit and is
     * replaced by the new popup's bar on each submit.
     */
    private NumberProgressBar pbProgress;
    /**
     * Server id of the product, taken from the intent. Null or empty means submit publishes;
     * otherwise submit edits, and delete targets this id.
     */
    private String currentMysqlid;

    //我的商品编辑模式下的数据
    private ProductsDetailBean editBean;
    //编辑商品时是否选择了新图片
    private boolean hasImageToUploadInEditPro;
    /**
     * Set on the first tile tap in edit mode, whether or not the dialog is then confirmed, so
     * later taps skip the dialog.
     */
    private boolean isFirstTip;  //编辑模式下只弹框一次


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_publish);
        ButterKnife.bind(this);
        // initView runs before getIntentData, yet the edit images still appear: its listener fires
        // only after the first layout, which comes after onCreate returns, so editBean is set by
        // then.
        initView();
        getIntentData();
    }

    /**
     * Reads the product id and the product bean from the intent. With a bean present, the title
     * bar, the delete button and the three text fields are filled from it; without one, the screen
     * stays in publish mode.
     */
    private void getIntentData() {
        currentMysqlid = getIntent().getStringExtra("mysql_id");
        editBean = (ProductsDetailBean) getIntent().getSerializableExtra("data");
        if(editBean!=null){
            tv_title.setText("编辑商品");
            rl_go_next.setVisibility(View.VISIBLE);
            // This button is wired to gotoDeleteProduct in myOnClick, and this is the only place
            // that makes its container visible, in edit mode.
            tv_go_next.setText("删除商品");
            et_pro_title.setText(editBean.getP_title());
            // Puts the cursor after the prefilled title.
            et_pro_title.setSelection(editBean.getP_title().length());
            et_pro_about.setText(editBean.getP_about());
            et_pro_describe.setText(editBean.getP_describe());
        }
    }

    /**
     * Draws the product's stored server images in the row. It is used only in edit mode and is
     * called from the layout listener right after the local-photo drawing, so it replaces those
     * tiles. Tapping a tile opens the gallery with imageSelectedList as the preselection, which is
     * still empty here, so the old images are never preselected.
     */
    private void dynamicAddImageViewsFromNet(String[] imageUrls) {
        // A null or empty array leaves the row as it was drawn just before.
        if(imageUrls==null||imageUrls.length==0){
            return;
        }
        LogUtil.e("info","编辑模式  旧图："+imageUrls.length);

        // Clears earlier tiles so that repeated calls do not stack images.
        ll_iamges_selected.removeAllViews();

        if(imageUrls!=null&&imageUrls.length!=0){
            for(int i=0;i<imageUrls.length;i++){
                CustomImageView imageView = new CustomImageView(ProductsPublishActivity.this);
                ImageLoaderUtil.setImageWithCache(imageUrls[i],imageView);
                // Tile side is the row width divided by the image limit, minus 10 for the right
                // margin, and the integer division happens first. For a 1000 px row and a limit of
                // 5: 1000/5 = 200, minus 10 gives 190 px, and with the 10 px margin five tiles
                // fill exactly 1000 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10,LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10);
                params.setMargins(0,0,10,0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ll_iamges_selected.addView(imageView,params);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果是发布流程 直接选择图片
                        if(editBean==null){
                            // In publish mode the multi-select gallery opens directly, with the
                            // current picks preselected and the count capped at the upload limit;
                            // the result arrives in MyOnHandlerResultCallBack.
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                        }else{
                            //如果是编辑模式 需要弹出警告 确定要上传图片
                            if(isFirstTip){
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                                return;
                            }
                            // In edit mode the first tap asks whether to upload new images. The
                            // flag is set before the dialog is shown, so declining also ends the
                            // prompts for the rest of this screen.
                            isFirstTip = true;
                            AlertDialogUtil dialogUtil = new AlertDialogUtil(ProductsPublishActivity.this);
                            dialogUtil.showDialog("确定重新上传图片吗？");
                            dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
                                @Override
                                public void setDialogPositiveButtonListener() {
                                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                                }
                            });
                        }

                    }
                });


            }
        }

        // An add tile is appended unless the row already holds exactly the limit. It uses plain
        // layout params, so unlike the image tiles it has no right margin.
        if(imageUrls!=null&&imageUrls.length!=AppConfig.MAX_UPLOAD_IMAGE){
            CustomImageView imageView = new CustomImageView(ProductsPublishActivity.this);
            imageView.setImageResource(R.mipmap.icon_image_add);
            ViewGroup.LayoutParams layoutParams  = new ViewGroup.LayoutParams(LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10,LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10);
            ll_iamges_selected.addView(imageView,layoutParams);

            // Same tap handling as the image tiles: the gallery opens directly in publish mode,
            // and edit mode asks for one confirmation first.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果是发布流程 直接选择图片
                    if(editBean==null){
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                    }else{
                        //如果是编辑模式 需要弹出警告 确定要上传图片
                        if(isFirstTip){
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                            return;
                        }
                        isFirstTip = true;
                        AlertDialogUtil dialogUtil = new AlertDialogUtil(ProductsPublishActivity.this);
                        dialogUtil.showDialog("确定重新上传图片吗？");
                        dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
                            @Override
                            public void setDialogPositiveButtonListener() {
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                            }
                        });
                    }

                }
            });
        }

    }

    /**
     * Sets the default title, creates the empty selection list, and delays drawing the image row
     * until the row has been measured.
     */
    private void initView() {
        tv_title.setText(R.string.title_pro_publish);

        imageSelectedList = new ArrayList<>();

        ViewTreeObserver vto = ll_iamges_selected.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On API 16 and up, removing the listener makes this block run only once;
                // removeOnGlobalLayoutListener does not exist below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ll_iamges_selected.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int width = ll_iamges_selected.getWidth();
                int measuredWidth = ll_iamges_selected.getMeasuredWidth();
                LogUtil.e("info","width:"+width);
                LogUtil.e("info","measuredWidth:"+measuredWidth);


                // Tile sizes are valid from here on. Drawing the still-empty selection yields just
                // the add tile.
                LL_IAMGES_SELECTEDVIEW_WIDTH = width;
                dynamicAddImageViews(imageSelectedList);
                //以下为编辑模式
                if(editBean!=null){
                    // In edit mode that row is replaced by the product's stored images; p_images
                    // is split on commas into separate URLs.
                    String[] imageUrls = editBean.getP_images().split(",");
                    dynamicAddImageViewsFromNet(imageUrls);
                }

            }
        });

    }


    /**
     * Handles clicks on the three bound controls. Submit runs validation first. A null or empty
     * currentMysqlid sends publish parameters to PRODUCTS_PUBLISH; otherwise edit parameters go to
     * PRODUCTS_INFO_EDIT. Both go through submitProduct, so both upload the selected photo files.
     */
    @OnClick({R.id.rl_submit,R.id.rl_return,R.id.tv_go_next})
    void myOnClick(View view){
        switch (view.getId()){

            case R.id.tv_go_next:
                //删除商品
                gotoDeleteProduct();
                break;
            case R.id.rl_return:
                // Leaves the screen without sending anything.
                finish();
                break;
            case R.id.rl_submit:
                if(editInfoTest()){
                    if(currentMysqlid == null ||currentMysqlid.equals("")){
                        submitProduct(getPublishParams(),OkgoApi.PRODUCTS_PUBLISH);
                    }else{
                        submitProduct(getUpdataProParms(),OkgoApi.PRODUCTS_INFO_EDIT);
                    }
                }
                break;
        }
    }

    /**
     * Asks for confirmation, then posts a delete operation to the same endpoint that editing uses,
     * with opera_type "delete" and the three text fields blank. Only a first response item with
     * the message "success" shows a toast and closes the screen; any other answer leaves it open.
     */
    private void gotoDeleteProduct() {

        AlertDialogUtil dialogUtil = new AlertDialogUtil(this);
        dialogUtil.showDialog("确定删除该商品吗？");
        dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
            @Override
            public void setDialogPositiveButtonListener() {
                final Map<String,String> map = new HashMap<>();
                // Phone and session come from SharedPreferences, read again for each value.
                map.put(AppConfig.U_PHONE , SharedPreferencesUtils.getInstance(ProductsPublishActivity.this).getStringByKey(AppConfig.U_PHONE));
                map.put(AppConfig.U_SESSION ,SharedPreferencesUtils.getInstance(ProductsPublishActivity.this).getStringByKey(AppConfig.U_SESSION));
                map.put("mysql_id" ,currentMysqlid);
                map.put("opera_type" ,"delete");
                map.put("p_title" ,"");
                map.put("p_about" ,"");
                map.put("p_describe" ,"");
                // The signature is MD5Utils.ecodeTwice over phone, session, id, the operation name
                // and the action name, concatenated in that order; a change to any value or to the
                // order gives a different hash.
                map.put(AppConfig.ENCODESTR , MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(ProductsPublishActivity.this).getStringByKey(AppConfig.U_PHONE)+SharedPreferencesUtils.getInstance(ProductsPublishActivity.this).getStringByKey(AppConfig.U_SESSION)+ currentMysqlid+"delete"+"action_products_info_edit"));

                HttpHandler.getInstance(ProductsPublishActivity.this).postRequest(map, OkgoApi.PRODUCTS_INFO_EDIT, new JsonDialogCallback<List<SuccessBean>>(ProductsPublishActivity.this) {
                    @Override
                    public void onSuccess(List<SuccessBean> o, Call call, Response response) {
                        if(o.get(0).getMessage().equals("success")){
                            ToastUtils.show(ProductsPublishActivity.this,"删除成功");
                            ProductsPublishActivity.this.finish();
                        }
                    }
                });
            }
        });



    }


    /**
     * Builds the edit request from the credentials, the product id, opera_type "edit" and the
     * current text of the three fields. Its signature concatenates phone, session, id, "edit",
     * title, intro, description and the action name, and hashes the result with
     * MD5Utils.ecodeTwice. The fields are read again for the hash, so the map and the hash match
     * only while the text is unchanged between those reads.
     */
    private Map<String, String> getUpdataProParms() {
        final Map<String,String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE , SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION ,SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        map.put("mysql_id" ,currentMysqlid);
        map.put("opera_type" ,"edit");
        map.put("p_title" , et_pro_title.getText().toString());
        map.put("p_about" , et_pro_about.getText().toString());
        map.put("p_describe" , et_pro_describe.getText().toString());
        map.put(AppConfig.ENCODESTR , MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)+SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION)+ currentMysqlid+"edit"+et_pro_title.getText().toString()+et_pro_about.getText().toString()+et_pro_describe.getText().toString()+"action_products_info_edit"));
        return map;
    }



    /**
     * Checks the form in a fixed order and stops at the first failure, which shows a toast and,
     * for text rules, focuses that field; it returns true only when all rules pass. The title must
     * be 2 to 20 chars and the intro 2 to 100, so a 1-char or a 21-char title fails. For the
     * description only the upper limit of 500 is checked, so an empty description passes.
     */
    private boolean editInfoTest() {
        boolean ckeckResult = false;
        //检测输入合法性
        if(TextUtils.isEmpty(et_pro_title.getText().toString())){
            ToastUtils.show(ProductsPublishActivity.this,"请输入商品标题~");
            et_pro_title.requestFocus();
        }else if(et_pro_title.getText().toString().length()<2||et_pro_title.getText().toString().length()>20){
            ToastUtils.show(ProductsPublishActivity.this,"商品标题的长度为2~20个字符~");
            et_pro_title.requestFocus();
        }
        else if(TextUtils.isEmpty(et_pro_about.getText().toString())){
            ToastUtils.show(ProductsPublishActivity.this,"请输入商品简介~");
            et_pro_about.requestFocus();
        }else if(et_pro_about.getText().toString().length()<2||et_pro_about.getText().toString().length()>100){
            ToastUtils.show(ProductsPublishActivity.this,"商品简介的长度为2~100个字符~");
            et_pro_about.requestFocus();
        }
        else if(et_pro_describe.getText().toString().length()>500){
            ToastUtils.show(ProductsPublishActivity.this,"商品描述的长度为2~500个字符~");
            et_pro_describe.requestFocus();
        }else if((editBean==null||hasImageToUploadInEditPro)&&(imageSelectedList!=null&&imageSelectedList.size()<1)){
            ToastUtils.show(ProductsPublishActivity.this,"至少需要上传一张照片~");
        }else{
            ckeckResult = true;
        }
        return ckeckResult;
    }

    /**
     * Builds the publish request from the credentials and the three field texts, with no product
     * id. The signature concatenates phone, session, title, intro, description and
     * "action_products_publish", then hashes that with MD5Utils.ecodeTwice.
     */
    private Map<String, String> getPublishParams() {

        final Map<String,String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE , SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION ,SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        map.put("p_title" , et_pro_title.getText().toString());
        map.put("p_about" , et_pro_about.getText().toString());
        map.put("p_describe" , et_pro_describe.getText().toString());
        map.put(AppConfig.ENCODESTR , MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)+SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION)+ et_pro_title.getText().toString()+et_pro_about.getText().toString()+et_pro_describe.getText().toString()+"action_products_publish"));
        return map;
    }


    /**
     * Sends a multipart POST to url, with map as the form fields and each selected photo path as a
     * file under "photo[]"; with no selection the file list is empty. The request tag is the
     * class's simple name, which onError uses to cancel it, and the same name is the cache key.
     * The callback shows the progress popup before sending, moves the bar during the upload and
     * closes the popup on an answer or an error.
     */
    private void submitProduct(Map<String, String> map, String url) {
        final List<File> fileList = new ArrayList<>();
        if (imageSelectedList != null && imageSelectedList.size() != 0) {
            for (PhotoInfo bean : imageSelectedList) {
                File file = new File(bean.getPhotoPath());
                fileList.add(file);
                LogUtil.e("info", "files:" + bean.getPhotoPath());
            }
        }
        OkGo.post(url)
                .tag(this.getClass().getSimpleName())
                .params(map)
                .addFileParams("photo[]",fileList)
                .cacheKey(this.getClass().getSimpleName())
                .cacheMode(CacheMode.DEFAULT)
                .execute(new JsonCallback<List<SuccessBean>>(ProductsPublishActivity.this) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Creates the popup and its bar before any upload progress is reported.
                        showUpLoadingPop("产品发布中，请稍后....");
                    }

                    @Override
                    public void onSuccess(final List<SuccessBean> o, Call call, Response response) {
                        // Any answer ends the upload, so the progress popup closes either way.
                        popWindow.dismiss();
                        // Only a first response item whose message is "success" counts. In that
                        // case the bar is set to 100 and the screen closes; any other message
                        // keeps the form open for another try.
                        if(o.get(0).getMessage().equals("success")){
                            pbProgress.setMax(100);
                            pbProgress.setProgress(100);
                            ToastUtils.show(ProductsPublishActivity.this,"发布成功");
                            ProductsPublishActivity.this.finish();
                        }else{
                            ToastUtils.show(ProductsPublishActivity.this,"发布失败");
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        // progress is a fraction from 0 to 1. Scaling it by 99 keeps the bar below
                        // 100 while the upload runs, so only the success branch shows 100. For
                        // example, 0.5 gives (int)49.5 = 49, and 1.0 gives 99.
                        LogUtil.e("info","progress:"+(int)(progress*99));
                        if(pbProgress!=null){
                            pbProgress.setMax(100);
                            pbProgress.setProgress((int)(progress*99));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // If a popup exists, it is closed and every request tagged with this
                        // class's simple name is cancelled, including any other request still
                        // running under that tag.
                        super.onError(call, response, e);
                        if(popWindow!=null){
                            popWindow.dismiss();
                            LogUtil.e("info","发布失败");
                            OkGo.getInstance().cancelTag(ProductsPublishActivity.this.getClass().getSimpleName());
                        }


                    }
                });
    }


    /**
     * Redraws the row from local photo paths: one square tile per selected photo, loaded from
     * storage, then an add tile unless the limit is reached. It is called from the layout listener
     * and after each gallery pick, and it uses the same size rule as dynamicAddImageViewsFromNet,
     * so it must not run before LL_IAMGES_SELECTEDVIEW_WIDTH is set.
     */
    private void dynamicAddImageViews(List<PhotoInfo> resultList) {
        ll_iamges_selected.removeAllViews();

        if(resultList!=null&&resultList.size()!=0){
            for(int i=0;i<resultList.size();i++){
                CustomImageView imageView = new CustomImageView(ProductsPublishActivity.this);
                // Prepending "" turns a null path into the text "null" instead of passing null.
                ImageLoaderUtil.displayFromSDCard(""+resultList.get(i).getPhotoPath(),imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10,LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10);
                params.setMargins(0,0,10,0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ll_iamges_selected.addView(imageView,params);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果是发布流程 直接选择图片
                        if(editBean ==null){
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());

                        }else{
                            //如果是编辑模式 需要弹出警告 确定要上传图片
                            if(isFirstTip){
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                                return;
                            }
                            // Same one-time confirmation as on the server-image tiles.
                            isFirstTip = true;
                            AlertDialogUtil dialogUtil = new AlertDialogUtil(ProductsPublishActivity.this);
                            dialogUtil.showDialog("确定重新上传图片吗？");
                            dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
                                @Override
                                public void setDialogPositiveButtonListener() {
                                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                                }
                            });
                        }

                    }
                });


            }
        }

        // With a null list nothing is added, not even the add tile, so the row stays empty.
        if(resultList!=null&&resultList.size()!=AppConfig.MAX_UPLOAD_IMAGE){
            CustomImageView imageView = new CustomImageView(ProductsPublishActivity.this);
            imageView.setImageResource(R.mipmap.icon_image_add);
            ViewGroup.LayoutParams layoutParams  = new ViewGroup.LayoutParams(LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10,LL_IAMGES_SELECTEDVIEW_WIDTH/AppConfig.MAX_UPLOAD_IMAGE-10);
            ll_iamges_selected.addView(imageView,layoutParams);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果是发布流程 直接选择图片
                    if(editBean ==null){
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                    }else{
                        //如果是编辑模式 需要弹出警告 确定要上传图片
                        if(isFirstTip){
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                            return;
                        }
                        isFirstTip = true;
                        AlertDialogUtil dialogUtil = new AlertDialogUtil(ProductsPublishActivity.this);
                        dialogUtil.showDialog("确定重新上传图片吗？");
                        dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
                            @Override
                            public void setDialogPositiveButtonListener() {
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY_BYTRAVEL, AppContext.getInstance().getFunctionConfig(imageSelectedList, AppConfig.MAX_UPLOAD_IMAGE),new MyOnHandlerResultCallBack());
                            }
                        });
                    }

                }
            });
        }


    }

    /*  弹出loading框  显示发布或修改中  发布名称不同   */
    private void showUpLoadingPop(String msg) {


        // Inflated without a parent, so each submit builds a new view and a new progress bar.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_image_upload_progress, null);
        // MATCH_PARENT for both sides, so the popup covers the whole screen. Together with
        // focusable and outside touches disabled, this blocks the form while the upload runs.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置popWindow的背景为透明色
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setAnimationStyle(R.style.AnimPopWondows);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        popWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_message.setText(msg);

        // pbProgress now points at this popup's bar, starting at 0 out of 100.
        pbProgress = (NumberProgressBar) contentView.findViewById(R.id.pbProgress);
        pbProgress.setMax(100);
        pbProgress.setProgress(0);

    }

    /**
     * Receives the gallery results for every tile. The gallery opens with the current picks
     * preselected, so the returned list replaces the selection instead of being added to it.
     */
    class MyOnHandlerResultCallBack implements GalleryFinal.OnHanlderResultCallback{

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null&&resultList.size()!=0){
                // A non-empty pick makes validation require photos in edit mode; nothing on this
                // screen resets this flag.
                hasImageToUploadInEditPro = true;
            }
            imageSelectedList.clear();
            imageSelectedList.addAll(resultList);
            for (PhotoInfo info : resultList) {
                LogUtil.e("info",info.getPhotoPath());
            }
            // Redraws the row to match the new selection, including whether the add tile appears.
            dynamicAddImageViews(imageSelectedList);
        }

        /**
         * A failure changes nothing, so the selection and the row stay as they were.
         */
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    }



}
