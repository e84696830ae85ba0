/*
 * Covers the product screens end to end: search with paging, the manager list with pinning,
 * publishing with pictures and input checks, editing and deleting, and the public detail page with
 * long-press save and the seller link. It also covers the manager in select mode returning a
 * product to the friend message screen. Static helpers open the manager from the products tab,
 * find rows and their texts, and answer the photo picker with generated PNG files. Others accept
 * an AlertDialog after checking its message and read a product straight from the server.
 * StubServer is reset before each test, so products published in one test do not reach the next.
 */
package com.telbelia.activity;

import static com.telbelia.activity.ProfileJobsTest.text;
import static com.telbelia.activity.ProfileJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PickPhotoActivity;

import com.google.gson.JsonObject;
import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.fragment.HomeFragmentJobsTest;
import com.telbelia.fragment.ProductsShowFragmentTest;
import com.telbelia.utils.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

public class ProductsJobsTest extends AppTestBase {

    @Before
    public void fresh() {
        StubServer.reset();
    }

    /** From the products tab's "商品管理" (the user is logged in) to the manager, its list loaded. */
    static ActivityController<ProductsManagerActivity> manager(int rows) throws Exception {
        click(ProductsShowFragmentTest.productsTab().findViewById(R.id.tv_go_pro_manager));
        ActivityController<ProductsManagerActivity> manager = startNext(ProductsManagerActivity.class);
        waitFor("the manager's list", () -> list(manager.get()).getAdapter().getItemCount() == rows);
        return manager;
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /**
     * An id of 0 returns the whole row view; any other id returns that child of the row.
     */
    static View row(RecyclerView list, int position, int id) {
        View row = HomeFragmentJobsTest.row(list, position);
        return id == 0 ? row : row.findViewById(id);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** Answers Android's picker, which the GalleryFinal stand-in asked, with n pictures made here. */
    static void pick(int n) throws IOException {
        PickPhotoActivity picker = startNext(PickPhotoActivity.class).get();
        // The picker's own request must be a GET_CONTENT intent, and the answer is delivered
        // against that same intent.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture" + i + ".png");
            // Each picture is an 8x8 RGB PNG in the app's files directory, named picture0.png,
            // picture1.png and so on.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            // The first URI creates the ClipData and later ones are appended, so n = 3 gives three
            // items. With n = 0 the clip stays null.
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(file));
            else clip.addItem(new ClipData.Item(Uri.fromFile(file)));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        // Delivers RESULT_OK with the clip as the picker's result, then idles 100 ms so the
        // pictures can reach the calling screen.
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, answer);
        idleFor(100);
    }

    /**
     * Fails if the latest AlertDialog's message differs. Otherwise presses its positive button and
     * runs what the click posted.
     */
    static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    /**
     * Reads a product by mysql_id with an empty phone; a deleted product comes back with
     * error_message instead of data.
     */
    static JsonObject detail(String id) {
        return post("get_product_detail", "mysql_id", id, "u_phone", "", "encodestr", "");
    }

    @Test
    public void searchShowsTheMatchesOrTheEmptyView() throws Exception {
        click(ProductsShowFragmentTest.productsTab().findViewById(R.id.rl_goto_search));
        ProductsSearchActivity search = startNext(ProductsSearchActivity.class).get();
        View empty = search.findViewById(R.id.tv_empty_view);
        type(search, R.id.et_key_str, "龙井");
        click(search.findViewById(R.id.tv_goSearch));
        waitFor("the match", () -> list(search).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("明前龙井", rowText(list(search), 0, R.id.tv_title));
        type(search, R.id.et_key_str, "咖啡");
        click(search.findViewById(R.id.tv_goSearch));
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list(search).getAdapter().getItemCount());
    }

    @Test
    public void searchLoadsOnePageForScrollsWhileItLoads() throws Exception {
        String session = ProductsShowFragmentTest.session("13800000002");
        for (int i = 1; i <= 41; i++) ProductsShowFragmentTest.publish("13800000002", session, "白茶" + i);
        click(ProductsShowFragmentTest.productsTab().findViewById(R.id.rl_goto_search));
        ProductsSearchActivity search = startNext(ProductsSearchActivity.class).get();
        type(search, R.id.et_key_str, "白茶");
        click(search.findViewById(R.id.tv_goSearch));
        waitFor("page 0 and its footer", () -> list(search).getAdapter().getItemCount() == 21);
        idleFor(600);
        // Down, up and down again before any answer arrives: each scroll can reach the end of the
        // list, yet only one page request may follow.
        list(search).scrollBy(0, 100000);
        list(search).scrollBy(0, -10);
        list(search).scrollBy(0, 100000);
        waitForAnswers();
        assertEquals(41, list(search).getAdapter().getItemCount());
        assertEquals("白茶21", rowText(list(search), 20, R.id.tv_title));
    }

    @Test
    public void pinningAProductOfALaterPageReloadsPage0WithItOnTop() throws Exception {
        String session = ProductsShowFragmentTest.session("13800000001");
        for (int i = 1; i <= 19; i++) ProductsShowFragmentTest.publish("13800000001", session, "商品" + i);
        logIn("13800000001", "123456");
        ProductsManagerActivity manager = manager(21).get();
        waitForAnswers();
        list(manager).scrollBy(0, 100000);
        waitFor("page 1", () -> list(manager).getAdapter().getItemCount() == 22);
        assertEquals("明前龙井", rowText(list(manager), 20, R.id.tv_title));
        click(row(list(manager), 20, R.id.tv_go_top));
        waitFor("the pin", () -> "置顶成功".equals(toast()));
        waitFor("the pinned product on top", () -> "明前龙井".equals(rowText(list(manager), 0, R.id.tv_title)));
        assertEquals("商品19", rowText(list(manager), 1, R.id.tv_title));
    }

    @Test
    public void managerListsOwnProductsPinsAndChecksTheCard() throws Exception {
        logIn("13800000001", "123456");
        ProductsManagerActivity manager = manager(2).get();
        assertEquals("碧螺春", rowText(list(manager), 0, R.id.tv_title));
        // In the manager, tv_view_num holds a fixed label instead of a count, and clicking it
        // opens the edit page.
        assertEquals("编辑商品", rowText(list(manager), 1, R.id.tv_view_num));
        click(row(list(manager), 1, R.id.tv_go_top));
        waitFor("the pin", () -> "置顶成功".equals(toast()));
        waitFor("the reload", () -> "明前龙井".equals(rowText(list(manager), 0, R.id.tv_title)));

        // The logged-in user already has a card, so publish opens directly. After newUser the same
        // button shows the card-required popup, which leads to the card editor.
        click(manager.findViewById(R.id.rl_go_publish_pro));
        startNext(ProductsPublishActivity.class);
        newUser();
        click(manager.findViewById(R.id.rl_go_publish_pro));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("您还未上传个人名片，上传名片即可发布产品，现在上传？", ((TextView) pop.findViewById(R.id.tv_message)).getText().toString());
        click(pop.findViewById(R.id.tv_positive));
        startNext(PersonalCardEditActivity.class);
    }

    @Test
    public void publishUploadsUpToFivePicturesWithProgress() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<ProductsManagerActivity> manager = manager(2);
        click(manager.get().findViewById(R.id.rl_go_publish_pro));
        ProductsPublishActivity publish = startNext(ProductsPublishActivity.class).get();
        idleFor(100);
        ViewGroup tiles = (ViewGroup) publish.findViewById(R.id.ll_iamges_selected);
        // A single tile before any picture is picked; clicking it opens the picker.
        assertEquals(1, tiles.getChildCount());
        type(publish, R.id.et_pro_title, "白茶饼");
        type(publish, R.id.et_pro_about, "357克/饼");
        type(publish, R.id.et_pro_describe, "福鼎老白茶。");
        click(tiles.getChildAt(0));
        // Six pictures are offered, but only MAX_UPLOAD_IMAGE tiles appear, and the server must
        // later hold the same number of images.
        pick(6);
        assertEquals(AppConfig.MAX_UPLOAD_IMAGE, tiles.getChildCount());

        // performClick without idling catches the progress popup at 0, before any upload has run.
        publish.findViewById(R.id.rl_submit).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("产品发布中，请稍后....", ((TextView) pop.findViewById(R.id.tv_message)).getText().toString());
        View bar = pop.findViewById(R.id.pbProgress);
        // The bar's progress is read from its field by reflection: 0 before the upload and 100
        // once the publish toast appears.
        assertEquals(0, (int) ReflectionHelpers.getField(bar, "progress"));
        waitFor("the publish", () -> "发布成功".equals(toast()));
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "progress"));
        assertTrue(publish.isFinishing());

        // Pausing and resuming the manager triggers its reload; the new product must come first in
        // a list of three.
        manager.pause().resume();
        waitFor("the reload", () -> list(manager.get()).getAdapter().getItemCount() == 3);
        assertEquals("白茶饼", rowText(list(manager.get()), 0, R.id.tv_title));
        JsonObject first = post("get_public_products_info", "current_page", "0", "encodestr", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("白茶饼", first.get("p_title").getAsString());
        String images = detail(first.get("mysql_id").getAsString()).getAsJsonArray("data").get(0).getAsJsonObject().get("p_images").getAsString();
        assertEquals(AppConfig.MAX_UPLOAD_IMAGE, images.split(",").length);
    }

    @Test
    public void publishChecksItsInputsWithTheCodesMessages() {
        logIn("13800000001", "123456");
        ProductsPublishActivity publish = Robolectric.buildActivity(ProductsPublishActivity.class).setup().get();
        EditText title = (EditText) publish.findViewById(R.id.et_pro_title);
        EditText about = (EditText) publish.findViewById(R.id.et_pro_about);
        EditText describe = (EditText) publish.findViewById(R.id.et_pro_describe);
        String[][] cases = {
                {"", "ab", "", "请输入商品标题~"},
                {"a", "ab", "", "商品标题的长度为2~20个字符~"},
                {"123456789012345678901", "ab", "", "商品标题的长度为2~20个字符~"},
                {"ab", "", "", "请输入商品简介~"},
                {"ab", "a", "", "商品简介的长度为2~100个字符~"},
                {"ab", new String(new char[101]).replace('\0', 'x'), "", "商品简介的长度为2~100个字符~"},
                {"ab", "ab", new String(new char[501]).replace('\0', 'x'), "商品描述的长度为2~500个字符~"},
                {"ab", "ab", "", "至少需要上传一张照片~"}};
        for (String[] c : cases) {
            title.setText(c[0]);
            about.setText(c[1]);
            describe.setText(c[2]);
            click(publish.findViewById(R.id.rl_submit));
            assertEquals(c[3], toast());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void editSavesTextsAndNewPicturesAndDeleteRemovesTheProduct() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<ProductsManagerActivity> manager = manager(2);
        click(row(list(manager.get()), 1, R.id.tv_view_num));
        waitForNext("the edit page");
        ProductsPublishActivity edit = startNext(ProductsPublishActivity.class).get();
        idleFor(100);
        assertEquals("编辑商品", text(edit, R.id.tv_title));
        assertEquals("删除商品", text(edit, R.id.tv_go_next));
        assertEquals("明前龙井", text(edit, R.id.et_pro_title));
        ViewGroup tiles = (ViewGroup) edit.findViewById(R.id.ll_iamges_selected);
        // An existing product opens with three tiles. After re-picking one picture there are two,
        // and the server keeps a single image.
        assertEquals(3, tiles.getChildCount());
        click(tiles.getChildAt(0));
        // Touching a tile of an existing product first asks to upload again; confirming replaces
        // every picture with the new pick.
        confirm("确定重新上传图片吗？");
        pick(1);
        assertEquals(2, tiles.getChildCount());
        type(edit, R.id.et_pro_title, "龙井新茶");
        click(edit.findViewById(R.id.rl_submit));
        waitFor("the edit", () -> "发布成功".equals(toast()));
        // Id 1 is the product in the manager's second row, the one being edited.
        JsonObject saved = detail("1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("龙井新茶", saved.get("p_title").getAsString());
        assertEquals(1, saved.get("p_images").getAsString().split(",").length);

        manager.pause().resume();
        waitFor("the reload", () -> "龙井新茶".equals(rowText(list(manager.get()), 1, R.id.tv_title)));
        click(row(list(manager.get()), 1, R.id.tv_view_num));
        waitForNext("the edit page");
        edit = startNext(ProductsPublishActivity.class).get();
        click(edit.findViewById(R.id.tv_go_next));
        confirm("确定删除该商品吗？");
        waitFor("the delete", () -> "删除成功".equals(toast()));
        assertTrue(edit.isFinishing());
        // After the delete the server answers for id 1 with an error message instead of data.
        assertEquals("商品不存在", detail("1").get("error_message").getAsString());
        manager.pause().resume();
        waitFor("the reload", () -> list(manager.get()).getAdapter().getItemCount() == 1);
    }

    @Test
    public void detailShowsPicturesSavesOnLongPressAndLeadsToTheSellersProducts() throws Exception {
        View tab = ProductsShowFragmentTest.productsTab();
        RecyclerView products = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // Three public products. Row 2 is the product whose images are read back through
        // detail("1") below.
        waitFor("the public list", () -> products.getAdapter().getItemCount() == 3);
        click(row(products, 2, 0));
        waitForNext("the detail");
        ProductsDetailActivity detail = startNext(ProductsDetailActivity.class).get();
        String texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("张三\n明前龙井\n简介：\n\n250克/罐\n商品描述：\n\n今年新茶。\n"));
        ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.ll_pro_images);
        assertEquals(2, pictures.getChildCount());
        View picture = pictures.getChildAt(0);
        // The click listeners appear only once the pictures have loaded, so touching before that
        // would prove nothing.
        waitFor("the pictures", () -> picture.hasOnClickListeners());

        // DOWN, then the clock moves 1000 ms, then UP at the same point: held this long, the touch
        // must count as a long press. So no activity starts and the save confirm opens instead.
        long down = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(1000);
        picture.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        confirm("保存图片？");
        assertEquals("成功保存图片至：" + AppConfig.OtherQR_Image_Path, toast());
        // Exactly one file ending in pro_image_save must sit in the save folder.
        assertEquals(1, new File(AppConfig.OtherQR_Image_Path).list((dir, name) -> name.endsWith(AppConfig.pro_image_save)).length);

        click(picture);
        // A plain click must open the image viewer with the first URL in the product's
        // comma-separated p_images.
        String url = detail("1").getAsJsonArray("data").get(0).getAsJsonObject().get("p_images").getAsString().split(",")[0];
        assertEquals(url, startNext(ImageDetailActivity.class).getIntent().getStringExtra("imageUrl"));

        click(detail.findViewById(R.id.rl_go_next));
        waitForNext("the seller's card");
        CardDetailActivity card = startNext(CardDetailActivity.class).get();
        assertEquals("所有商品", text(card, R.id.tv_goto_card_edit));
        click(card.findViewById(R.id.tv_goto_card_edit));
        OthersProductsShowActivity others = startNext(OthersProductsShowActivity.class).get();
        assertEquals("所有商品", text(others, R.id.tv_title));
        waitFor("the seller's products", () -> list(others).getAdapter().getItemCount() == 2);
        click(row(list(others), 0, 0));
        waitForNext("the detail");
        // Opened from the seller's own product list, the detail must hide the link back to the
        // seller.
        assertFalse(startNext(ProductsDetailActivity.class).get().findViewById(R.id.rl_go_next).isShown());
    }

    @Test
    public void selectModeReturnsTheProductToTheFriendMessage() throws Exception {
        logIn("13800000001", "123456");
        launch();
        idleFor(1000);
        MainActivity main = startNext(MainActivity.class).get();
        click(main.findViewById(R.id.ll_go_friend_msg));
        FriendsMsgPublishActivity message = startNext(FriendsMsgPublishActivity.class).get();
        click(message.findViewById(R.id.iv_go_selected_pro));
        // The request is kept because the select screen's result has to be handed back to the
        // message screen by hand with receiveResult.
        Intent asked = shadowOf(message).peekNextStartedActivityForResult().intent;
        ProductsManagerActivity select = startNext(ProductsManagerActivity.class).get();
        assertEquals("选择商品", text(select, R.id.tv_title));
        waitFor("the list", () -> list(select).getAdapter().getItemCount() == 2);
        assertEquals("选择商品", rowText(list(select), 0, R.id.tv_view_num));
        click(row(list(select), 0, R.id.tv_view_num));
        // Choosing a row finishes the select screen with its result code and intent set.
        assertTrue(select.isFinishing());
        shadowOf(message).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(message.findViewById(R.id.iv_selected_pro).isShown());

        type(message, R.id.et_content, "新茶上市");
        click(message.findViewById(R.id.rl_submit));
        waitFor("the message", () -> "发布成功！".equals(toast()));
        JsonObject sent = post("get_friends_message", "current_page", "0", "encodestr", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("新茶上市", sent.get("content").getAsString());
        // p_id1 must be 2, the id of the product in the select list's first row.
        assertEquals("2", sent.get("p_id1").getAsString());
    }
}
