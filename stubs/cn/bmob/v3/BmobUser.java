/*
 * Accounts live in the _User JSON table file on the device, with the password stored as given,
 * rather than on the Bmob cloud server the SDK uses. Sign-up, login and the password resets all
 * run while holding Bmob.LOCK and answer their listener on the main thread.
 */
package cn.bmob.v3;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Stand-in for the Bmob SDK's BmobUser: accounts of the local backend (see Bmob), kept in its
 * _User table with their password. The user who signed up or logged in last stays current, in
 * files/bmob/currentUser.json (without the password), until logOut().
 */
public class BmobUser extends BmobObject {

    private String username;
    private String password;
    private String email;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /** Adds the account (username, email and phone each unused) and makes it current. */
    @SuppressWarnings("unchecked")
    public <T> void signUp(final SaveListener<T> listener) {
        BmobUser user = null;
        BmobException error = null;
        synchronized (Bmob.LOCK) {
            try {
                JsonArray rows = Bmob.readTable("_User");
                if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                    error = new BmobException(301, "username and password must not be empty");
                }
                for (JsonElement row : rows) {
                    JsonObject r = row.getAsJsonObject();
                    if (error == null && Bmob.hasValue(r, "username", username)) {
                        error = new BmobException(202, "username '" + username + "' already taken");
                    } else if (error == null && email != null && Bmob.hasValue(r, "email", email)) {
                        error = new BmobException(203, "email '" + email + "' already taken");
                    } else if (error == null && mobilePhoneNumber != null
                            && Bmob.hasValue(r, "mobilePhoneNumber", mobilePhoneNumber)) {
                        error = new BmobException(209, "mobilePhoneNumber '" + mobilePhoneNumber + "' already taken");
                    }
                }
                if (error == null) {
                    setObjectId(Bmob.newObjectId());
                    JsonObject row = Bmob.GSON.toJsonTree(this).getAsJsonObject();
                    String now = Bmob.now();
                    row.addProperty("createdAt", now);
                    row.addProperty("updatedAt", now);
                    rows.add(row);
                    Bmob.writeTable("_User", rows);
                    user = makeCurrent(row);
                }
            } catch (IOException e) {
                error = new BmobException(500, e.getMessage());
            }
        }
        final T result = (T) user;
        final BmobException e = error;
        Bmob.post(() -> listener.done(result, e));
    }

    /** Checks username and password against the _User table; the account found becomes current. */
    @SuppressWarnings("unchecked")
    public <T> void login(final SaveListener<T> listener) {
        BmobUser user = null;
        BmobException error = null;
        synchronized (Bmob.LOCK) {
            try {
                for (JsonElement row : Bmob.readTable("_User")) {
                    JsonObject r = row.getAsJsonObject();
                    if (username != null && Bmob.hasValue(r, "username", username)
                            && password != null && Bmob.hasValue(r, "password", password)) {
                        user = makeCurrent(r);
                    }
                }
                if (user == null) {
                    error = new BmobException(101, "username or password incorrect.");
                }
            } catch (IOException e) {
                error = new BmobException(500, e.getMessage());
            }
        }
        final T result = (T) user;
        final BmobException e = error;
        Bmob.post(() -> listener.done(result, e));
    }

    private BmobUser makeCurrent(JsonObject row) throws IOException {
        BmobUser user = Bmob.GSON.fromJson(row, getClass());
        user.setPassword(null);
        FileUtils.writeStringToFile(currentUserFile(), Bmob.GSON.toJson(user), "UTF-8");
        return user;
    }

    private static File currentUserFile() {
        return new File(Bmob.getFilesDir(), "currentUser.json");
    }

    public static BmobUser getCurrentUser() {
        return getCurrentUser(BmobUser.class);
    }

    /** The current user read as the app's user class, or null when nobody is logged in. */
    public static <T> T getCurrentUser(Class<T> userClass) {
        synchronized (Bmob.LOCK) {
            File file = currentUserFile();
            try {
                return file.exists() ? Bmob.GSON.fromJson(FileUtils.readFileToString(file, "UTF-8"), userClass) : null;
            } catch (IOException e) {
                Log.e("BmobUser", "current user unreadable", e);
                return null;
            }
        }
    }

    public static void logOut() {
        synchronized (Bmob.LOCK) {
            FileUtils.deleteQuietly(currentUserFile());
        }
    }

    /** Sets a new password for the account whose phone the code was sent to (BmobSMS.requestSMSCode). */
    public static void resetPasswordBySMSCode(String smsCode, String newPassword, final UpdateListener listener) {
        BmobException error = null;
        synchronized (Bmob.LOCK) {
            String phone = BmobSMS.takePhoneOfCode(smsCode);
            try {
                JsonArray rows = Bmob.readTable("_User");
                JsonObject user = null;
                for (JsonElement row : rows) {
                    if (phone != null && Bmob.hasValue(row.getAsJsonObject(), "mobilePhoneNumber", phone)) {
                        user = row.getAsJsonObject();
                    }
                }
                if (phone == null) {
                    error = new BmobException(207, "sms code invalid");
                } else if (user == null) {
                    error = new BmobException(205, "no user with mobilePhoneNumber " + phone);
                } else {
                    user.addProperty("password", newPassword);
                    user.addProperty("updatedAt", Bmob.now());
                    Bmob.writeTable("_User", rows);
                }
            } catch (IOException e) {
                error = new BmobException(500, e.getMessage());
            }
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }

    /** Sends (to the log) the mail that lets the account with this email set a new password. */
    public static void resetPasswordByEmail(String email, final UpdateListener listener) {
        BmobException error = null;
        synchronized (Bmob.LOCK) {
            try {
                JsonObject user = null;
                for (JsonElement row : Bmob.readTable("_User")) {
                    if (Bmob.hasValue(row.getAsJsonObject(), "email", email)) {
                        user = row.getAsJsonObject();
                    }
                }
                if (user == null) {
                    error = new BmobException(205, "no user with email " + email);
                } else {
                    // No mail is sent, unlike the SDK, which has the Bmob server mail the reset
                    // link; here the message only goes to the log.
                    Log.i("BmobUser", "mail to " + email + ": a password reset was asked for the account "
                            + user.get("username").getAsString() + "; follow the reset link to choose a new password.");
                }
            } catch (IOException e) {
                error = new BmobException(500, e.getMessage());
            }
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }
}
