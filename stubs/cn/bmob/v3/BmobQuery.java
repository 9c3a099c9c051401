/*
 * A query scans the whole JSON table file on the device while holding Bmob.LOCK, unlike the SDK,
 * which sends the query to the Bmob cloud server. Only equality conditions exist, and sorting and
 * the limit are applied in memory before the listener is answered on the main thread.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's BmobQuery: finds the rows of the local backend (see Bmob) whose
 * columns equal the given values, sorted by order() and cut to setLimit(). The table is that of
 * the FindListener's type argument.
 */
public class BmobQuery<T> {

    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String order = "";
    private int limit;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    /** At most this many results; 0 (the default) keeps them all. */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Columns separated by commas, each descending when it starts with "-", e.g. "-createdAt". */
    public void order(String order) {
        this.order = order;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> rowClass = (Class<T>) type;
        List<JsonObject> rows = new ArrayList<>();
        BmobException error = null;
        try {
            synchronized (Bmob.LOCK) {
                for (JsonElement row : Bmob.readTable(Bmob.tableOf(rowClass))) {
                    if (matches(row.getAsJsonObject())) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            }
        } catch (IOException e) {
            error = new BmobException(500, e.getMessage());
        }
        sort(rows);
        final List<T> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (limit > 0 && found.size() >= limit) {
                break;
            }
            T object = Bmob.GSON.fromJson(row, rowClass);
            if (object instanceof BmobUser) {
                ((BmobUser) object).setPassword(null);
            }
            found.add(object);
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e == null ? found : null, e));
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            if (!Bmob.hasValue(row, condition.getKey(), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private void sort(List<JsonObject> rows) {
        final String[] keys = order.split(",");
        // Rows are kept in the order they were saved; a first descending key puts the newest of
        // equal values first.
        if (keys[0].trim().startsWith("-")) {
            Collections.reverse(rows);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                for (String key : keys) {
                    key = key.trim();
                    boolean descending = key.startsWith("-");
                    String column = descending ? key.substring(1) : key;
                    int result = compareValues(a.get(column), b.get(column));
                    if (result != 0) {
                        return descending ? -result : result;
                    }
                }
                return 0;
            }
        });
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean aMissing = a == null || a.isJsonNull();
        boolean bMissing = b == null || b.isJsonNull();
        if (aMissing || bMissing) {
            return aMissing == bMissing ? 0 : aMissing ? -1 : 1;
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()
                && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return (a.isJsonPrimitive() ? a.getAsString() : a.toString())
                .compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }
}
