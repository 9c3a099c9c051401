package com.google.a;

import com.google.a.b.a.a.ISO8601Utils;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are always written with the US-locale format. Reading tries the default-locale format,
 * then the US format, then ISO 8601.
 */
final class a_2 implements JsonDeserializer, JsonSerializer {
    private final DateFormat a;
    private final DateFormat b;

    public a_2(int dateStyle, int timeStyle) {
        this(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US), DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }

    a_2(String datePattern) {
        this(new SimpleDateFormat(datePattern, Locale.US), new SimpleDateFormat(datePattern));
    }

    a_2() {
        // Style 2 is DateFormat.MEDIUM for both date and time.
        this(DateFormat.getDateTimeInstance(2, 2, Locale.US), DateFormat.getDateTimeInstance(2, 2));
    }

    a_2(DateFormat usFormat, DateFormat localFormat) {
        this.a = usFormat;
        this.b = localFormat;
    }

    private Date a(JsonElement json) {
        Date parse;
        // DateFormat is not thread-safe, so both formats are used only while holding the lock on
        // b.
        synchronized (this.b) {
            try {
                parse = this.b.parse(json.getAsString());
            } catch (ParseException e) {
                try {
                    parse = this.a.parse(json.getAsString());
                } catch (ParseException e2) {
                    try {
                        parse = ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
                    } catch (ParseException e3) {
                        // Only the ISO 8601 failure is kept as the cause, and the raw input
                        // becomes the message.
                        throw new JsonSyntaxException(json.getAsString(), e3);
                    }
                }
            }
        }
        return parse;
    }

    public JsonElement a(Date src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement jsonPrimitive;
        synchronized (this.b) {
            // Output is locale-independent, and on read it is accepted by the US fallback even
            // when the local parse fails.
            jsonPrimitive = new JsonPrimitive(this.a.format(src));
        }
        return jsonPrimitive;
    }

    public Date a(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Numbers, objects and arrays are rejected, and only a JSON primitive is parsed.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        Date date = a(json);
        if (typeOfT == Date.class) {
            return date;
        }
        if (typeOfT == Timestamp.class) {
            return new Timestamp(date.getTime());
        }
        if (typeOfT == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        }
        // Any target other than Date, Timestamp or java.sql.Date fails after parsing has already
        // succeeded.
        throw new IllegalArgumentException(getClass() + " cannot deserialize to " + typeOfT);
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return a(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return a((Date) src, typeOfSrc, context);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(a_2.class.getSimpleName());
        sb.append('(').append(this.b.getClass().getSimpleName()).append(')');
        return sb.toString();
    }
}
