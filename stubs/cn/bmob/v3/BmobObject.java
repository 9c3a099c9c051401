/*
 * Rows are JSON objects in a table file on the device, read and written through Bmob's helpers
 * while holding Bmob.LOCK, rather than records on the Bmob cloud server that the SDK talks to.
 * save and update answer their listener later on the main thread.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's BmobObject: a row of the local backend (see Bmob). Its fields, and
 * those of the subclass, are the row's columns under their Java names.
 */
public class BmobObject implements Serializable {

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTableName() {
        return Bmob.tableOf(getClass());
    }

    /** Adds this object as a new row; the listener gets its new objectId. */
    public void save(final SaveListener<String> listener) {
        BmobException error = null;
        synchronized (Bmob.LOCK) {
            try {
                JsonArray rows = Bmob.readTable(getTableName());
                objectId = Bmob.newObjectId();
                createdAt = updatedAt = Bmob.now();
                rows.add(Bmob.GSON.toJsonTree(this));
                Bmob.writeTable(getTableName(), rows);
            } catch (IOException e) {
                error = new BmobException(500, e.getMessage());
            }
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e == null ? objectId : null, e));
    }

    /** Writes this object's set fields into its row, found by objectId. */
    public void update(final UpdateListener listener) {
        BmobException error = null;
        synchronized (Bmob.LOCK) {
            try {
                JsonArray rows = Bmob.readTable(getTableName());
                JsonObject row = null;
                for (int i = 0; i < rows.size() && objectId != null; i++) {
                    if (Bmob.hasValue(rows.get(i).getAsJsonObject(), "objectId", objectId)) {
                        row = rows.get(i).getAsJsonObject();
                    }
                }
                if (row == null) {
                    error = new BmobException(101, "object not found for " + objectId);
                } else {
                    updatedAt = Bmob.now();
                    for (Map.Entry<String, JsonElement> field
                            : Bmob.GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
                        if (!field.getKey().equals("createdAt")) {
                            row.add(field.getKey(), field.getValue());
                        }
                    }
                    Bmob.writeTable(getTableName(), rows);
                }
            } catch (IOException e) {
                error = new BmobException(500, e.getMessage());
            }
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }
}
