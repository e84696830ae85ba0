/*
 * Robolectric tests that drive the profile screens against a stub server: editing the avatar, the
 * business card editor, saving a QR image, and the single-field text editor. The tests build
 * MainActivity with `tab`. They then tap a personal-tab row with `openFromPersonalTab` and take
 * over the screen it starts. When a screen asks for storage access, `grant` consumes the
 * permission intent and calls the activity's callback itself. `pickAndClip` writes a PNG fetched
 * from the stub server into external storage and registers `Gallery` so the picked content uri
 * resolves to that file. It then runs `ClipImageActivity` and relays its result to the calling
 * screen. `setUp` resets the stub server before each test.
 */
package com.telbelia.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.clipimage.ClipImageActivity;
import com.telbelia.fragment.PersonalFragment;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.SharedPreferencesUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Personal info, the business card editor, QrImageDownLoadActivity and InfoTextEditActivity. */
public class ProfileJobsTest extends AppTestBase {
    /**
     * Base URL of the stub server, read from the `server.url` system property. Picture downloads
     * and the expected stored URLs are all built on it.
     */
    public static final String SERVER = System.getProperty("server.url");

    @Before
    public void setUp() {
        // Gives each test the stub server's reset state, so users or cards saved by an earlier
        // test are not seen.
        StubServer.reset();
    }

    /** MainActivity's personal tab, a tap on one of its rows, and the screen that it starts. */
    static <T extends Activity> T openFromPersonalTab(int row, Class<T> type) {
        // `tab` returns null when no fragment of the given type is attached; `getView()` would
        // then throw.
        tap(tab(R.id.rb_personal, PersonalFragment.class).getView(), row);
        return startNext(type).get();
    }

    /** A new MainActivity showing one of its tabs, as a tap on the tab bar does. */
    public static <F extends Fragment> F tab(int radio, Class<F> type) {
        // `setup()` takes the activity through create, start, resume and visible, so its views and
        // tab bar exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(radio).performClick();
        // The click only posts the fragment change; idling the main looper runs it before the
        // attached fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first attached fragment that is an instance of `type`, or null if none
        // matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Android's answer to a permission request, whose intent it takes: granted. */
    static void grant(Activity activity, int requestCode, String permission) {
        // The permission request is recorded as a started activity. Consuming it here keeps it
        // from being mistaken for the next screen by a later `nextIntent` or `startNext`.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextIntent().getAction());
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission is granted in the shadow application first, so later permission checks
        // succeed. Only then does the callback run, because Robolectric does not deliver the
        // callback by itself.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs any work the callback posted, such as showing the avatar source dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextIntent() {
        // Removes the intent from Robolectric's started-activity queue; the method returns null
        // when nothing was started.
        return shadowOf(getApplication()).getNextStartedActivity();
    }

    /** A gallery's media provider: the picked picture's row, its path in the _data column, not the second. */
    public static class Gallery extends AccountJobsTest.MediaProvider {
        /**
         * The method ignores the projection, selection and sort order. It returns a single row
         * whose `_id` is taken from the uri (7 in `pickAndClip`) and whose `_data` path is the
         * file `pickAndClip` writes.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor row = new MatrixCursor(new String[]{"_id", "_display_name", MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{ContentUris.parseId(uri), "picked.png", new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png").getPath()});
            return row;
        }
    }

    /** Answers the screen's gallery request with a picture (a PNG) as a gallery does, by its content uri, then runs the ClipImageActivity it starts and hands back its result. */
    static void pickAndClip(Activity screen) throws Exception {
        Intent pick = nextIntent();
        // The screen must have started a pick request first; the intent is kept so the result can
        // be delivered against it.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        // Creates `DCIM` so the write below has a directory to land in.
        file.getParentFile().mkdirs();
        // The PNG bytes come from the stub server; try-with-resources closes the response once the
        // bytes are written.
        try (okhttp3.Response png = new OkHttpClient().newCall(new Request.Builder().url(SERVER + "/img/picked.png").build()).execute()) {
            Files.write(file.toPath(), png.body().bytes());
        }
        // Registers `Gallery` under the media authority so that resolving the picked uri reaches
        // its cursor.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The data uri is the external images uri with id 7 appended, as a gallery returns it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)));
        // The clip request is peeked, not consumed, so `startNext` can still take it. It is also
        // kept so its result can be delivered back under the same request.
        Intent request = shadowOf(getApplication()).peekNextStartedActivity();
        ClipImageActivity clip = startNext(ClipImageActivity.class).get();
        // Confirms the screen turned the content uri into a file path through the `_data` column
        // before starting the clipper.
        assertEquals(file.getPath(), clip.getIntent().getStringExtra("image_path"));
        tap(clip, R.id.tv_confirm);
        // The clipper's result code and intent are handed back to the screen as the answer to its
        // clip request.
        shadowOf(screen).receiveResult(request, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View root, int id) {
        click(root.findViewById(id));
    }

    public static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Sets the text directly without key events, so any key listeners on the field do not run.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String stored(String key) {
        // Reads what the app saved in its preferences; the tests compare these values after a
        // save.
        return SharedPreferencesUtils.getInstance(getApplication()).getStringByKey(key);
    }

    @Test
    public void newAvatarFromTheGalleryIsClippedAndUploaded_cameraWithoutStorage_passwordAndPhoneLinks() throws Exception {
        newUser();
        PersonalInfoEditActivity info = openFromPersonalTab(R.id.rl_my_info, PersonalInfoEditActivity.class);
        tap(info, R.id.ll_header_image_change);
        grant(info, 1, WRITE_EXTERNAL_STORAGE);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // External storage is marked removed only after the dialog is up, so the camera choice
        // below finds the sd card unavailable and shows its toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(dialog, R.id.dialog_camera);
        assertEquals("sdCard 不可用,请从图库上传图片", toast());
        tap(dialog, R.id.dialog_pic);
        pickAndClip(info);
        // The upload is asynchronous, so the test waits for the save toast before reading the
        // stored portrait.
        waitFor("the saved portrait", () -> "保存成功".equals(toast()));
        // The new portrait URL must point under the stub server's `/files/` path, which shows the
        // clipped picture was uploaded.
        assertTrue(stored(AppConfig.U_PORTRAIT), stored(AppConfig.U_PORTRAIT).startsWith(SERVER + "/files/"));

        tap(info, R.id.ll_password_edit);
        // Consumes the password screen's intent and checks that it marks the caller as a logged-in
        // reset.
        assertEquals("resetByLogined", nextIntent().getStringExtra("come_from"));
        tap(info, R.id.ll_account_edit);
        // The intent is peeked so `startNext` can take it while it is kept to answer the request.
        // A RESULT_OK with no data must make the info screen finish.
        Intent change = shadowOf(getApplication()).peekNextStartedActivity();
        startNext(AccountChangeActivity.class);
        shadowOf(info).receiveResult(change, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void newCardWithPickedQrGenderAndCityIsSaved() throws Exception {
        newUser();
        PersonalCardEditActivity card = openFromPersonalTab(R.id.rl_my_card, PersonalCardEditActivity.class);
        // Submitting before any QR is uploaded must stop with the upload-first toast.
        tap(card, R.id.rl_submit);
        assertEquals("请先上传微信二维码", toast());
        // The first tap only triggers the storage permission request; after `grant`, the second
        // tap starts the gallery pick.
        tap(card, R.id.iv_wechat_qr_code_image);
        grant(card, 1, WRITE_EXTERNAL_STORAGE);
        tap(card, R.id.iv_wechat_qr_code_image);
        pickAndClip(card);

        type(card, R.id.et_user_name, "王五");
        type(card, R.id.et_user_wechat, "wangwu");
        tap(card, R.id.rl_user_gender);
        // Choosing the women row in the gender dialog is stored as gender "2" in the assertion
        // below.
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rl_women));
        tap(card, R.id.tv_addr_picker);
        ListView cities = (ListView) shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_city);
        // Two clicks on the same list, at positions 3 then 1, produce the address stored below.
        cities.performItemClick(null, 3, 0);
        cities.performItemClick(null, 1, 0);
        type(card, R.id.et_card_title, "王五水果");
        type(card, R.id.et_card_describe, "新鲜水果");
        tap(card, R.id.rl_submit);
        waitFor("the saved card", card::isFinishing);
        assertEquals("保存成功", toast());
        // Six stored values joined with spaces, each compared against what was typed or picked.
        assertEquals("王五 wangwu 2 唐山市 王五水果 新鲜水果", stored(AppConfig.U_NAME) + " " + stored(AppConfig.WECHAT_NUM) + " " + stored("gender") + " "
                + stored(AppConfig.CARD_ADDR) + " " + stored(AppConfig.CARD_NAME) + " " + stored(AppConfig.CARD_DESCRIBE));
        // The picked QR is uploaded too, so its stored URL is under `/files/`.
        assertTrue(stored(AppConfig.CARD_QR_URL).startsWith(SERVER + "/files/"));
    }

    @Test
    public void savedCardIsEditedWithoutANewQr_wrongFieldsShowTheirMessages() {
        logIn("13800000001", "123456");
        CardDetailActivity detail = openFromPersonalTab(R.id.rl_my_card, CardDetailActivity.class);
        tap(detail, R.id.tv_goto_card_edit);
        PersonalCardEditActivity card = startNext(PersonalCardEditActivity.class).get();
        // The editor opens prefilled from the logged-in user's saved card.
        assertEquals("张三 zhangsan 浙江省 杭州市 张三的茶叶店", text(card, R.id.et_user_name) + " " + text(card, R.id.et_user_wechat)
                + " " + text(card, R.id.tv_addr_picker) + " " + text(card, R.id.et_card_title));
        // Each row holds a view id name, the text to set, and the toast expected on submit. A null
        // toast only sets the text, leaving a valid value for the rows after it. The 21-character
        // title exceeds the 20 limit, and the 76 copies of one character exceed the 75 limit for
        // the description.
        String[][] checks = {
                {"et_user_name", "", "请输入您的昵称~"}, {"et_user_name", "张三丰", null},
                {"et_user_wechat", "", "请输入您的微信号~"}, {"et_user_wechat", "zsf", null},
                {"tv_addr_picker", "", null}, {"et_card_title", "  ", "请先填写名片标题"},
                {"et_card_title", "一二三四五六七八九十一二三四五六七八九十一", "名片标题不能大于20"}, {"et_card_title", " 新茶上市 ", null},
                {"et_card_describe", "", "请先填写名片描述"}, {"et_card_describe", new String(new char[76]).replace('\0', '好'), "名片描述不能大于75字符"}};
        for (String[] check : checks) {
            // Resolves the view id from its name at run time, so the table can name fields as
            // strings.
            type(card, card.getResources().getIdentifier(check[0], "id", card.getPackageName()), check[1]);
            if (check[2] == null) continue;
            tap(card, R.id.rl_submit);
            assertEquals(check[2], toast());
            // After each rejected submit the editor must stay open.
            assertFalse(card.isFinishing());
        }
        type(card, R.id.et_card_describe, "明前龙井。");
        tap(card, R.id.rl_submit);
        waitFor("the saved card", card::isFinishing);
        assertEquals("保存成功", toast());
        // The cleared address saves as the nationwide value, and the padded title is stored
        // trimmed. With no new QR picked, the old QR URL is kept.
        assertEquals("张三丰 全国 新茶上市 " + SERVER + "/img/qr_1.png",
                stored(AppConfig.U_NAME) + " " + stored(AppConfig.CARD_ADDR) + " " + stored(AppConfig.CARD_NAME) + " " + stored(AppConfig.CARD_QR_URL));
    }

    @Test
    public void qrImageDownLoadShowsTheImageAndSavesIt() {
        Intent intent = new Intent(getApplication(), QrImageDownLoadActivity.class)
                .putExtra("qr_url", SERVER + "/img/qr_1.png").putExtra("name", "张三");
        QrImageDownLoadActivity qr = Robolectric.buildActivity(QrImageDownLoadActivity.class, intent).setup().get();
        ImageView image = (ImageView) qr.findViewById(R.id.iv_show_qr_image);
        // The image loads asynchronously; a `BitmapDrawable` in the view means it has arrived.
        waitFor("the QR image", () -> image.getDrawable() instanceof BitmapDrawable);
        tap(qr, R.id.rl_submit);
        assertEquals("成功保存二维码至：" + AppConfig.OtherQR_Image_Path, toast());
        // The saved file's name is the `name` extra followed by `qr_image_save`, and the file must
        // not be empty.
        assertTrue(new File(AppConfig.OtherQR_Image_Path, "张三" + AppConfig.qr_image_save).length() > 0);
    }

    @Test
    public void infoTextEditReturnsTheEditedText_emptyTextShowsItsMessage() {
        Intent intent = new Intent(getApplication(), InfoTextEditActivity.class)
                .putExtra("come_from", "wechat_num_edit").putExtra("old_data", "zhangsan");
        InfoTextEditActivity edit = Robolectric.buildActivity(InfoTextEditActivity.class, intent).setup().get();
        // The `wechat_num_edit` source selects the title, and `old_data` prefills the field.
        assertEquals("微信号 zhangsan", text(edit, R.id.tv_title) + " " + text(edit, R.id.et_info));
        // Text made only of spaces counts as empty, so submit shows a toast and the screen stays
        // open.
        type(edit, R.id.et_info, "  ");
        tap(edit, R.id.rl_submit);
        assertEquals("请先编辑信息", toast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_info, " lisi ");
        tap(edit, R.id.rl_submit);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The returned `info` extra is the typed text trimmed: " lisi " becomes "lisi".
        assertEquals("lisi", shadowOf(edit).getResultIntent().getStringExtra("info"));
    }
}
