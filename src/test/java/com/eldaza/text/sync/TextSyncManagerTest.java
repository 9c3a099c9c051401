/*
 * Exercises cloud sync from end to end, with a login starting the sync and the cloud copy kept as
 * a JSON file under the app's files directory. setUp writes a settings value, signs up a user
 * through the AccountTest helpers and logs out, so each test starts with an account but no
 * session. logIn drives the login screen, which starts the sync. syncEnds, also run after every
 * test, waits until SyncMode reports sync disabled. putCloudCopy writes a RemoteSource named by
 * the user's object id, tests read the same file back to check uploads, and other devices are
 * simulated by saving TextSyncInfo records.
 */
package com.eldaza.text.sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;

import com.eldaza.text.App;
import com.eldaza.text.MainActivity;
import com.eldaza.text.R;
import com.eldaza.text.adapter.ItemAdapter;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.RemoteSource;
import com.eldaza.text.data.remote.TextSyncInfo;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.detail.DetailActivity;
import com.eldaza.text.login.LoginActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static com.eldaza.text.login.AccountTest.await;
import static com.eldaza.text.login.AccountTest.save;
import static com.eldaza.text.login.AccountTest.signUp;
import static com.eldaza.text.login.AccountTest.tap;
import static com.eldaza.text.login.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cloud sync as a login starts it, on the Bmob and COS stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TextSyncManagerTest {

    /**
     * The account from setUp; its object id names the cloud copy file and fills userId in the
     * RemoteSource and TextSyncInfo records.
     */
    private User user;

    @Before
    public void setUp() throws InterruptedException {
        // commit() writes synchronously, so the value is in place before signUp runs.
        App.getInstance().getSharedPreferences(AsyncCustomEndpoints.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("ASDYTRUHJ2", "id|key").commit();
        user = signUp("a@b.com", "secret1");
        // Logging out right after sign-up leaves the account without a session, so a sync only
        // starts when a test calls logIn.
        BmobUser.logOut();
    }

    @After
    public void syncEnds() throws InterruptedException {
        // Waiting here keeps a sync that a test started from running on into the next test.
        await(() -> !SyncMode.getCurrent().isEnabled());
    }

    private static DataRepository repository() {
        return App.getInstance().getDataRepository();
    }

    /**
     * Builds a bare note with only uuid, title and update time; the merge checks in these tests
     * turn on updateTime.
     */
    private static Text text(String uuid, String title, long updateTime) {
        Text text = new Text();
        text.setUuid(uuid);
        text.setTitle(title);
        text.setUpdateTime(updateTime);
        return text;
    }

    private static Tag tag(String name, long updateTime, int order) {
        Tag tag = new Tag();
        tag.setName(name);
        tag.setUpdateTime(updateTime);
        tag.setOrder(order);
        return tag;
    }

    private File cloudCopy() {
        // Resolves to files/cos/text/<objectId>-source.json for the signed-up user.
        return new File(App.getInstance().getFilesDir(), "cos/text/" + user.getObjectId() + "-source.json");
    }

    /** The copy another device of this account left in the cloud. */
    private void putCloudCopy(List<Text> texts, List<Tag> tags) throws IOException {
        // Texts and tags are each serialized to a JSON string and set on the RemoteSource, which
        // is serialized again, so the file holds JSON inside JSON.
        Gson gson = App.getInstance().getGson();
        RemoteSource source = new RemoteSource();
        source.setUserId(user.getObjectId());
        source.setJson(gson.toJson(texts));
        source.setTags(gson.toJson(tags));
        FileUtils.writeStringToFile(cloudCopy(), gson.toJson(source), "UTF-8");
    }

    /** Logs in on the login screen, which starts the sync. */
    private static void logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etAccount, "a@b.com");
        type(login, R.id.etPassword, "secret1");
        tap(login, "登录");
        // Waits until the login screen finishes itself, which ends the login step.
        await(login::isFinishing);
    }

    @Test
    public void loginSyncsMergingTheCloudCopyByUuidAndTagNameNewerWinning() throws Exception {
        // toBlocking().single() waits for each save, so the local store is full before the cloud
        // copy is written and login begins.
        repository().saveText(text("k", "mine, newer", 2000)).toBlocking().single();
        repository().saveText(text("u", "mine, older", 1000)).toBlocking().single();
        repository().saveTag(tag("work", 1000, 1)).toBlocking().single();
        // Expected merge: for k the local 2000 beats the cloud 1000; for u the cloud 3000 beats
        // the local 1000; n exists only in the cloud and is added. For tag work the cloud 5000
        // beats the local 1000, so its order becomes 7, and home is added, making 2 tags.
        putCloudCopy(Arrays.asList(text("k", "cloud, older", 1000), text("u", "cloud, newer", 3000), text("n", "cloud only", 500)),
                Arrays.asList(tag("work", 5000, 7), tag("home", 100, 2)));
        // MainActivity is opened before login so its status bar and list can be watched while the
        // sync runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        logIn();
        await(() -> main.findViewById(R.id.vgStatus).isShown());
        assertEquals("正在同步...", ((TextView) main.findViewById(R.id.tvStatus)).getText().toString());
        await(() -> !main.findViewById(R.id.vgStatus).isShown());
        // Three items remain after the merge: k, u and n.
        await(() -> ((ItemAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter()).getItems().size() == 3);

        assertEquals("mine, newer", repository().findText("k").getTitle());
        assertEquals("cloud, newer", repository().findText("u").getTitle());
        assertEquals("cloud only", repository().findText("n").getTitle());
        assertEquals(7, repository().findTag("work").getOrder());
        assertEquals(2, repository().listTags().size());
        // After the merge nothing stays marked unsynced, and the merged set is uploaded, including
        // the tag that came from the cloud.
        assertFalse(repository().hasUnSynced());
        String cloud = FileUtils.readFileToString(cloudCopy(), "UTF-8");
        assertTrue(cloud.contains("mine, newer") && cloud.contains("cloud, newer") && cloud.contains("home"));
        // A TextSyncInfo record for this user is written under Bmob's files directory.
        String info = FileUtils.readFileToString(new File(Bmob.getFilesDir(), "TextSyncInfo.json"), "UTF-8");
        assertTrue(info.contains(user.getObjectId()));
    }

    @Test
    public void uploadedImagesAndAttachmentsOpenAfterTheSync() throws Exception {
        File image = new File(App.getInstance().getCacheDir(), "pic.png");
        File attachment = new File(App.getInstance().getCacheDir(), "report_k_3.txt");
        FileUtils.writeStringToFile(image, "png", "UTF-8");
        FileUtils.writeStringToFile(attachment, "doc", "UTF-8");
        Text note = text("f", "files", 1000);
        note.setLocalImages(image.getPath());
        note.setLocalAttachment(attachment.getPath());
        repository().saveText(note).toBlocking().single();
        // An empty cloud copy means the merge only has the local note to upload.
        putCloudCopy(new ArrayList<>(), new ArrayList<>());

        logIn();
        syncEnds();
        Text synced = repository().findText("f");
        // After the upload both local path fields are empty; joining them checks both in one
        // assertion.
        assertEquals("", synced.getLocalImages() + synced.getLocalAttachment());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(App.getInstance(), DetailActivity.class).putExtra("TEXT", synced)).setup().get();
        ViewGroup files = detail.findViewById(R.id.attachmentFlexLayout);
        // The size label reads "3 B" because the attachment's content "doc" is 3 bytes.
        assertEquals("3 B", ((TextView) files.findViewById(R.id.tvSize)).getText().toString());
        files.findViewById(R.id.ibMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.action_download, 0);
        // The download is saved in the public Downloads directory as report.txt.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
        await(saved::exists);
        assertEquals("doc", FileUtils.readFileToString(saved, "UTF-8"));

        // The viewer and the thumbnails hand the address to Glide, which opens it so.
        assertEquals("png", IOUtils.toString(detail.getContentResolver().openInputStream(Uri.parse(synced.getImages())), "UTF-8"));

        // Out of the cloud's reach, the download ends its progress.
        App.getInstance().getSharedPreferences(AsyncCustomEndpoints.SETTINGS, Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the settings and emptying the attachment directory leaves the next download no
        // local copy and no way to the cloud.
        FileUtils.cleanDirectory(new File(detail.getFilesDir(), "attachment"));
        menu.getMenu().performIdentifierAction(R.id.action_download, 0);
        // Progress shows at once, and it must still end as GONE when the download fails.
        assertEquals(View.VISIBLE, files.findViewById(R.id.progressBar).getVisibility());
        await(() -> files.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void anotherDeviceSyncedWithinTenMinutesRefusesThisOneWhenUnpaid() throws Exception {
        TextSyncInfo other = new TextSyncInfo();
        other.setUserId(user.getObjectId());
        other.setDevice("other device");
        other.setType(1);
        // One minute ago is inside the ten-minute window named in the toast.
        other.setSyncTime(System.currentTimeMillis() - 60 * 1000);
        save(other);
        repository().saveText(text("k", "mine", 1000)).toBlocking().single();

        logIn();
        syncEnds();
        // The toast says the account was used on another device, to retry in 10 minutes or unlock
        // the premium version for multi-device sync.
        assertEquals("当前已在其他设备登陆过，请10分钟后再试，或解锁高级版享有多设备同步", ShadowToast.getTextOfLatestToast());
        // The sync is refused: nothing is uploaded and the local note stays unsynced.
        assertFalse(cloudCopy().exists());
        assertTrue(repository().hasUnSynced());
    }

    @Test
    public void anotherDevicesLaterSyncIsDownloadedWithNothingToSendFromHere() throws Exception {
        logIn();
        syncEnds();
        TextSyncInfo other = new TextSyncInfo();
        other.setUserId(user.getObjectId());
        other.setDevice("other device");
        other.setType(1);
        // Twenty minutes ago is outside the ten-minute window, so this device may sync and
        // download the other device's copy.
        other.setSyncTime(System.currentTimeMillis() - 20 * 60 * 1000);
        save(other);
        putCloudCopy(Arrays.asList(text("o", "from the other device", 1000)), new ArrayList<>());

        // Reopening MainActivity with a live session starts the sync again.
        Robolectric.buildActivity(MainActivity.class).setup();
        syncEnds();
        assertEquals("from the other device", repository().findText("o").getTitle());
    }

    @Test
    public void noteWrittenWhileLoggedInIsSyncedWhenTheAppReopens() throws Exception {
        logIn();
        syncEnds();
        repository().saveText(text("w", "written later", 1000)).toBlocking().single();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        syncEnds();
        // The status text still reads as syncing after the bar hides, since only its visibility
        // changes.
        assertEquals("正在同步...", ((TextView) main.findViewById(R.id.tvStatus)).getText().toString());
        assertFalse(repository().hasUnSynced());
        // The note saved after the first sync is marked unsynced until the reopen uploads it.
        assertTrue(FileUtils.readFileToString(cloudCopy(), "UTF-8").contains("written later"));
    }
}
