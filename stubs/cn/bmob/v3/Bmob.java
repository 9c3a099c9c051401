package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.io.FileUtils;

/**
 * Stand-in for the Bmob SDK (a cloud backend that can't be reached from here): a local backend on
 * this machine. Each table is a JSON array in files/bmob/TABLE.json of the app (users in _User.json,
 * other objects under their class's simple name), the logged-in user in files/bmob/currentUser.json.
 * Listeners are answered on the main thread, as the SDK does.
 */
public class Bmob {

    static final Gson GSON = new Gson();
    static final Object LOCK = new Object();
    private static final Random RANDOM = new Random();
    private static Context context;
    private static Handler main;

    /** Records the context; the application id names a cloud app, which the local backend doesn't need. */
    public static void initialize(Context context, String applicationId) {
        Bmob.context = context.getApplicationContext();
    }

    /** Directory of the local backend's files; also the SDK's scratch directory for callers. */
    public static File getFilesDir() {
        File dir = new File(getContext().getFilesDir(), "bmob");
        dir.mkdirs();
        return dir;
    }

    static Context getContext() {
        if (context == null) {
            // Without initialize(), the running application is taken, as each call finds it.
            try {
                return (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("Bmob.initialize(context, appId) was not called", e);
            }
        }
        return context;
    }

    static void post(Runnable answer) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(answer);
    }

    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    /** Callers hold LOCK from reading a table until they have written it back. */
    static JsonArray readTable(String table) throws IOException {
        File file = new File(getFilesDir(), table + ".json");
        if (!file.exists()) {
            return new JsonArray();
        }
        return new JsonParser().parse(FileUtils.readFileToString(file, "UTF-8")).getAsJsonArray();
    }

    static void writeTable(String table, JsonArray rows) throws IOException {
        FileUtils.writeStringToFile(new File(getFilesDir(), table + ".json"), GSON.toJson(rows), "UTF-8");
    }

    static boolean hasValue(JsonObject row, String key, Object value) {
        JsonElement stored = row.get(key);
        if (value == null) {
            return stored == null || stored.isJsonNull();
        }
        return GSON.toJsonTree(value).equals(stored);
    }

    /** The time in the form the SDK gives createdAt and updatedAt. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String newObjectId() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return id.toString();
    }
}
