/*
 * Tests the card detail screen and the batch contact import against PhoneBook, a content provider
 * registered under the contacts authority. Contact inserts, lookups and deletes land in an
 * in-memory map the tests can read back. Helpers read the latest popup that is still showing and
 * its message, open the batch import screen from the fans tab and wait for its grid, and walk
 * through the contacts permission before an import. Each test starts with StubServer reset and a
 * fresh PhoneBook. Some tests hold the PhoneBook's monitor or post to the server directly, to set
 * the timing or counts the screens must react to.
 */
package com.telbelia.activity;

import static android.Manifest.permission.READ_CONTACTS;
import static com.telbelia.activity.ProfileJobsTest.grant;
import static com.telbelia.activity.ProfileJobsTest.nextIntent;
import static com.telbelia.activity.ProfileJobsTest.openFromPersonalTab;
import static com.telbelia.activity.ProfileJobsTest.stored;
import static com.telbelia.activity.ProfileJobsTest.tab;
import static com.telbelia.activity.ProfileJobsTest.text;
import static com.telbelia.activity.ProfileJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.fragment.FansFragment;
import com.telbelia.fragment.ProductsShowFragmentTest;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The card detail and the batch import, with the phone book as a small contacts provider. */
public class PhoneBookJobsTest extends AppTestBase {
    /**
     * The provider installed for the current test. Tests read phones() from it and lock it to hold
     * up an import.
     */
    private PhoneBook phoneBook;

    /** The device's phone book: raw contacts {name, phone}, doing what ContactsHander asks of it. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Raw contact id mapped to {name, phone}. LinkedHashMap keeps insertion order, which is
         * the order phones() reports.
         */
        final Map<Long, String[]> contacts = new LinkedHashMap<>();
        /**
         * The last id handed out; the first insert gets 1001.
         */
        private long ids = 1000;

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // A raw-contact insert adds a {null, null} entry and returns its id URI, for example
            // raw_contacts/1001.
            if (uri.equals(RawContacts.CONTENT_URI)) {
                contacts.put(++ids, new String[2]);
                return ContentUris.withAppendedId(uri, ids);
            }
            // Any other insert is a data row. A structured-name row fills slot 0 and a row of any
            // other mimetype (the phone) fills slot 1 of the contact named by RAW_CONTACT_ID.
            boolean name = StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE));
            contacts.get(values.getAsLong(Data.RAW_CONTACT_ID))[name ? 0 : 1] = values.getAsString(Data.DATA1);
            return uri;
        }

        /** phone_lookup/number: the contacts with that phone; raw_contacts: those whose name is LIKE the argument. */
        private List<String[]> matching(Uri uri, String[] args) {
            List<String[]> found = new ArrayList<>();
            for (String[] c : contacts.values()) {
                // A phone_lookup URI matches a contact whose phone equals its last segment
                // exactly. Any other URI matches names containing args[0] with every % removed, so
                // a LIKE argument of '%abc%' matches every name holding abc.
                if (uri.getPath().startsWith("/phone_lookup/") ? uri.getLastPathSegment().equals(c[1]) : c[0].contains(args[0].replace("%", ""))) found.add(c);
            }
            return found;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each match adds one row of nulls, so only the row count carries meaning, such as
            // whether a phone already exists.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] c : matching(uri, args)) cursor.addRow(new Object[projection.length]);
            return cursor;
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // Uses the same matching rule as query and returns how many contacts were removed.
            List<String[]> gone = matching(uri, args);
            contacts.values().removeAll(gone);
            return gone.size();
        }

        /** The phones, each of a contact named "...-phone". */
        synchronized String phones() {
            String s = "";
            // A contact gives its phone when the name ends in '-' plus that phone, otherwise '?'.
            // Names A-138 and B with phones 138 and 139 give "138 ?", and an empty book gives "".
            for (String[] c : contacts.values()) s += c[0].endsWith("-" + c[1]) ? c[1] + " " : "? ";
            return s.trim();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        StubServer.reset();
        // Registering under ContactsContract.AUTHORITY makes the app's contact URIs resolve to
        // this provider.
        phoneBook = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    private static View popup() {
        PopupWindow popup = shadowOf(getApplication()).getLatestPopupWindow();
        // Null both when there is no popup and when the latest one was dismissed, so tests can
        // assert that a popup closed.
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private static String popupText() {
        // Empty when no popup is showing, so waits on the message simply keep polling.
        return popup() == null ? "" : ((TextView) popup().findViewById(R.id.tv_message)).getText().toString();
    }

    /**
     * cards is the expected grid size; the wait fails if the grid never reaches it.
     */
    private static ContactsBathInputActivity batchImport(int cards) {
        tap(tab(R.id.rb_fans, FansFragment.class).getView(), R.id.tv_goto_contracts_input);
        ContactsBathInputActivity batch = startNext(ContactsBathInputActivity.class).get();
        RecyclerView grid = (RecyclerView) batch.findViewById(R.id.rv_contracts_input_table);
        waitFor("the grid", () -> grid.getAdapter().getItemCount() == cards);
        return batch;
    }

    /** Taps import, grants the contacts permission, taps again and waits for the popup offering the two cards. */
    private static void askToImport(ContactsBathInputActivity batch) {
        // The first tap only leads to the permission request. The grant and the second tap then
        // reach the dialog.
        tap(batch, R.id.rl_input_contracts);
        grant(batch, 3, READ_CONTACTS);
        tap(batch, R.id.rl_input_contracts);
        waitFor("the cards to import", () -> popupText().contains("即将导入2个"));
    }

    @Test
    public void cardDetailShowsTheCard_copiesSavesQrAndAddsToThePhoneBookAfterThePermission() {
        logIn("13800000001", "123456");
        CardDetailActivity detail = openFromPersonalTab(R.id.rl_my_card, CardDetailActivity.class);
        assertEquals("编辑 张三 账号：138****0001 微信号：zhangsan 城市：浙江省 杭州市 张三的茶叶店 明前龙井，产地直发。",
                text(detail, R.id.tv_goto_card_edit) + " " + text(detail, R.id.tv_user_name) + " " + text(detail, R.id.tv_user_num) + " "
                        + text(detail, R.id.tv_wechat_num) + " " + text(detail, R.id.tv_current_city) + " "
                        + text(detail, R.id.tv_card_title) + " " + text(detail, R.id.tv_card_describe));
        assertTrue(detail.findViewById(R.id.iv_icon_up).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.iv_icon_un_vip).getVisibility() != View.VISIBLE);

        tap(detail, R.id.tv_copy);
        assertEquals("复制成功！", toast());
        assertEquals("zhangsan", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        ImageView qr = (ImageView) detail.findViewById(R.id.iv_wechat_qr_code);
        waitFor("the QR image", () -> qr.getDrawable() instanceof BitmapDrawable);
        tap(detail, R.id.tv_qr_iamge_save);
        assertEquals("成功保存二维码至：" + AppConfig.OtherQR_Image_Path, toast());
        assertTrue(new File(AppConfig.OtherQR_Image_Path, "张三" + AppConfig.qr_image_save).length() > 0);

        tap(detail, R.id.tv_contact_input);
        // No confirm popup may open before the permission is granted.
        assertNull(popup());
        grant(detail, 3, READ_CONTACTS);
        // The message must name the contact with '-' plus the phone at its end, the shape phones()
        // checks.
        assertTrue(popupText(), popupText().startsWith("即将导入:\n") && popupText().endsWith("-13800000001到您的通讯录中，是否继续"));
        tap(popup(), R.id.tv_save);
        waitFor("the new contact", () -> popup() == null);
        assertEquals("导入成功！请启动微信检查通讯录好友", toast());
        assertEquals("13800000001", phoneBook.phones());
        // The second add finds the phone through phone_lookup and toasts that the contact exists.
        tap(detail, R.id.tv_contact_input);
        assertEquals("该联系人已经存在您的通讯录中啦！", toast());

        tap(detail, R.id.tv_how_touse);
        assertEquals("如何使用", nextIntent().getStringExtra("title"));
    }

    @Test
    public void cardFromTheCardWallLeadsToAllProductsOfThatUser() {
        FansFragment fans = tab(R.id.rb_fans, FansFragment.class);
        RecyclerView wall = (RecyclerView) fans.getView().findViewById(R.id.ry_fans_table);
        waitFor("the card wall", () -> wall.getAdapter().getItemCount() == 2);
        // A fixed layout makes the RecyclerView bind its view holders; without one,
        // findViewHolderForAdapterPosition finds none to click.
        wall.measure(0, 0);
        wall.layout(0, 0, 1080, 3000);
        click(wall.findViewHolderForAdapterPosition(0).itemView);
        CardDetailActivity detail = startNext(CardDetailActivity.class).get();
        assertEquals("所有商品 张三", text(detail, R.id.tv_goto_card_edit) + " " + text(detail, R.id.tv_user_name));
        tap(detail, R.id.tv_goto_card_edit);
        assertEquals("1", startNext(OthersProductsShowActivity.class).get().getIntent().getStringExtra("user_id"));
        // Going on to the seller's products finishes the card screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void batchImportAddsTheShownCardsAndReportsThem_deleteRemovesThemAfterAConfirm_nothingNewOrNothingToDelete() {
        String phone = newUser();
        ContactsBathInputActivity batch = batchImport(2);
        askToImport(batch);
        assertEquals("已获取最新名片2个，即将导入2个名片到您的通讯录中，是否继续", popupText());
        tap(popup(), R.id.tv_save);
        waitFor("the import", () -> "导入成功！请启动微信检查通讯录好友".equals(toast()));
        // Phones come in insertion order, so this is the order the import added the grid's cards.
        assertEquals("13800000002 13800000001", phoneBook.phones());
        String session = stored(AppConfig.U_SESSION);
        waitFor("the reported count", () -> post("get_privilege_info", "u_phone", phone, "u_session", session, "encodestr", "")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("contract_import_num").getAsInt() == 48);
        tap(batch, R.id.rl_input_contracts);
        // Both phones are already in the book, so the second import offers zero cards.
        waitFor("nothing new", () -> popupText().equals("已获取最新名片2个，即将导入0个名片到您的通讯录中，请刷新数据"));
        tap(popup(), R.id.tv_save);
        assertNull(popup());

        tap(batch, R.id.rl_input_contracts_delete);
        waitFor("the count to delete", () -> popupText().startsWith("找到2个"));
        tap(popup(), R.id.tv_save);
        waitFor("the deletion", () -> "记录清除成功".equals(toast()));
        assertEquals("", phoneBook.phones());
        assertNull(popup());
        tap(batch, R.id.rl_input_contracts_delete);
        waitFor("nothing to delete", () -> popupText().endsWith("相关联系人，快快导入吧！"));
        tap(popup(), R.id.tv_save);
        assertNull(popup());
    }

    @Test
    public void refreshDuringAnImportLetsTheImportFinish() {
        newUser();
        ContactsBathInputActivity batch = batchImport(2);
        askToImport(batch);
        synchronized (phoneBook) { // the phone book is busy: the import waits at its first contact
            tap(popup(), R.id.tv_save);
            waitFor("the first contact", () -> popupText().startsWith("正在导入:"));
            // Cancel and refresh happen while the import is still stuck on the first contact,
            // inside the synchronized block.
            tap(popup(), R.id.tv_cancel);
            tap(batch, R.id.ll_data_refresh);
        }
        waitFor("the import", () -> "导入成功！请启动微信检查通讯录好友".equals(toast()));
        assertEquals("13800000002 13800000001", phoneBook.phones());
    }

    @Test
    public void batchImportRefreshShowsNoBadgeOnACardWithoutPrivilege() {
        ContactsBathInputActivity batch = batchImport(2);
        RecyclerView grid = (RecyclerView) batch.findViewById(R.id.rv_contracts_input_table);
        assertNotNull(badge(grid, 1).getDrawable()); // 张三's up badge
        post("upload_card_info", "u_phone", "13800000001", "u_session", ProductsShowFragmentTest.session("13800000001"), "city_addr", "浙江省 杭州市",
                "u_name", "张三", "gender", "1", "wechat_num", "zhangsan", "card_title", "张三的茶叶店", "card_describe", "明前龙井，产地直发。",
                "encodestr", ""); // saved again, 张三's card comes first and 李四's second
        tap(batch, R.id.ll_data_refresh);
        // Polls until the reordered card with the badge is at position 0, which shows the refresh
        // has been drawn.
        waitFor("张三's card first", () -> badge(grid, 0).getDrawable() != null);
        assertNull(badge(grid, 1).getDrawable());
    }

    private static ImageView badge(RecyclerView grid, int position) {
        // Gives the grid 100 ms to bind before the holder lookup, then returns the row's privilege
        // badge image.
        idleFor(100);
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_privilege_type);
    }

    @Test
    public void batchImportLimits_loggedOutCapLeadsToLogin_noneLeftLeadsToService() {
        // One import short of the logged-out cap: with the cap of 50 the message shows, 49 are
        // stored and one more reaches it.
        SharedPreferencesUtils.getInstance(getApplication()).setIntData("inputed_num", AppConfig.BATH_INPUT_BY_UN_LOGINED_NUM - 1);
        ContactsBathInputActivity batch = batchImport(2);
        askToImport(batch);
        tap(popup(), R.id.tv_save);
        waitFor("the cap", () -> popupText().equals("未登录用户批量导入上限为:50个，登录后可享受更多特权！"));
        // Only the first card's phone went in before the cap stopped the import.
        assertEquals("13800000002", phoneBook.phones());
        tap(popup(), R.id.tv_save);
        startNext(LoginActivity.class);
        assertTrue(batch.isFinishing());

        String phone = newUser();
        String session = stored(AppConfig.U_SESSION);
        post("set_contract_import_num", "u_phone", phone, "u_session", session, "imported_num", "50", "encodestr", "");
        batch = batchImport(2);
        tap(batch, R.id.rl_input_contracts);
        // The book still holds the phone added earlier in this test, so only the other card is
        // new.
        waitFor("the cards to import", () -> popupText().contains("即将导入1个"));
        tap(popup(), R.id.tv_save);
        waitFor("no import left", () -> popupText().equals("您的剩余可导入量为0个，暂时无法继续使用批量导入功能，购买至尊服务或推广app均可增加可导入量！"));
        tap(popup(), R.id.tv_save);
        // The services screen must be asked for service_type 0; -1 would mean the extra is
        // missing.
        assertEquals(0, nextIntent().getIntExtra("service_type", -1));
        assertTrue(batch.isFinishing());

    }
}
