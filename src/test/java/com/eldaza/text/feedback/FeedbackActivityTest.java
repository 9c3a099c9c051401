/*
 * Drives the feedback screen end to end under Robolectric. A log line is written first, then the
 * email and text are typed and submitted. Once the screen finishes, the saved feedback record is
 * read back from Bmob's local JSON file, and its log archive is opened to show that the earlier
 * line went with it.
 */
package com.eldaza.text.feedback;

import android.content.Context;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.Bmob;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.data.remote.Feedback;
import com.eldaza.text.util.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.net.URI;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.eldaza.text.login.AccountTest.await;
import static com.eldaza.text.login.AccountTest.tap;
import static com.eldaza.text.login.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendingUploadsTheLogAndSavesTheFeedback() throws Exception {
        // commit() writes synchronously, so the entry exists before the activity is built.
        App.getInstance().getSharedPreferences(AsyncCustomEndpoints.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("ASDYTRUHJ2", "id|key").commit();
        // This is logged before the screen exists, so finding it in the archive shows the upload
        // carries earlier log lines.
        LogUtil.logInfo("FeedbackActivityTest", "what happened before");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, R.id.etEmail, "me@b.com");
        type(activity, R.id.etContent, "it breaks");
        tap(activity, "提交");
        await(activity::isFinishing);

        // The file holds a JSON array of records, and the test expects its feedback to be the
        // first one.
        Feedback feedback = new Gson().fromJson(FileUtils.readFileToString(new File(Bmob.getFilesDir(), "Feedback.json"), "UTF-8"),
                Feedback[].class)[0];
        assertEquals("it breaks", feedback.getContent());
        assertEquals("me@b.com", feedback.getEmail());
        // The log URL must parse as a file URI, and the archive must hold a log.txt entry, or the
        // read below fails; try-with-resources closes the zip.
        try (ZipFile log = new ZipFile(new File(URI.create(feedback.getLogUrl())))) {
            assertTrue(IOUtils.toString(log.getInputStream(log.getEntry("log.txt")), "UTF-8").contains("what happened before"));
        }
    }
}
