package com.eldaza.text.data.local;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Keep marks the class to be retained by code shrinking; Gson maps JSON keys to these field names
 * by reflection, so renaming a field changes its JSON key.
 */
@Keep
public class Text implements Serializable, Cloneable {
    /**
     * A fixed value stops the serialization id from being derived from the class shape, so adding
     * fields does not by itself make earlier serialized Texts unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Has no Expose, so Gson configured to require Expose omits it from JSON and leaves it unset
     * when reading.
     */
    private Long id;
    @com.google.gson.annotations.Expose
    private String title;
    @com.google.gson.annotations.Expose
    private String content;
    @com.google.gson.annotations.Expose
    private long createTime;
    @com.google.gson.annotations.Expose
    private long updateTime;
    @com.google.gson.annotations.Expose
    private boolean deleted;
    @com.google.gson.annotations.Expose
    private boolean isSynced;
    @com.google.gson.annotations.Expose
    private String uuid;
    @com.google.gson.annotations.Expose
    private String tag;
    @com.google.gson.annotations.Expose
    private int dayOfMonth;
    @com.google.gson.annotations.Expose
    private int monthOfYear;
    @com.google.gson.annotations.Expose
    private int year;
    @com.google.gson.annotations.Expose
    private String device;
    @com.google.gson.annotations.Expose
    private int state;
    @com.google.gson.annotations.Expose
    private int type;
    @com.google.gson.annotations.Expose
    private String lastContent;
    @com.google.gson.annotations.Expose
    private long top;
    @com.google.gson.annotations.Expose
    private String images;
    @com.google.gson.annotations.Expose
    private String localImages;
    @com.google.gson.annotations.Expose
    private boolean lock;
    @com.google.gson.annotations.Expose
    private String todo;
    @com.google.gson.annotations.Expose
    private String done;
    @com.google.gson.annotations.Expose
    private boolean isTodo;
    @com.google.gson.annotations.Expose
    private String audio;
    @com.google.gson.annotations.Expose
    private String localAudio;
    @com.google.gson.annotations.Expose
    private String attachment;
    @com.google.gson.annotations.Expose
    private String localAttachment;

    /**
     * Leaves references null, numbers 0 and flags false; a Text stays in that state until setters
     * or Gson fill it in.
     */
    public Text() {
    }

    /**
     * Assigns each argument to the field of the same name in declaration order; nothing is
     * checked, so monthOfYear, for example, takes whatever int is passed.
     */
    public Text(Long id, String title, String content, long createTime, long updateTime, boolean deleted, boolean isSynced, String uuid, String tag, int dayOfMonth, int monthOfYear, int year, String device, int state, int type, String lastContent, long top, String images, String localImages, boolean lock, String todo, String done, boolean isTodo, String audio, String localAudio, String attachment, String localAttachment) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.deleted = deleted;
        this.isSynced = isSynced;
        this.uuid = uuid;
        this.tag = tag;
        this.dayOfMonth = dayOfMonth;
        this.monthOfYear = monthOfYear;
        this.year = year;
        this.device = device;
        this.state = state;
        this.type = type;
        this.lastContent = lastContent;
        this.top = top;
        this.images = images;
        this.localImages = localImages;
        this.lock = lock;
        this.todo = todo;
        this.done = done;
        this.isTodo = isTodo;
        this.audio = audio;
        this.localAudio = localAudio;
        this.attachment = attachment;
        this.localAttachment = localAttachment;
    }

    /**
     * Object.clone copies every field at once. All reference fields are String or Long, which are
     * immutable, so setters on the copy never change the original, and the copy equals the
     * original until one of them is modified.
     */
    @Override
    public Text clone() throws CloneNotSupportedException {
        return (Text) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Text text = (Text) o;

        if (createTime != text.createTime) return false;
        if (updateTime != text.updateTime) return false;
        if (deleted != text.deleted) return false;
        if (isSynced != text.isSynced) return false;
        if (dayOfMonth != text.dayOfMonth) return false;
        if (monthOfYear != text.monthOfYear) return false;
        if (year != text.year) return false;
        if (state != text.state) return false;
        if (type != text.type) return false;
        if (top != text.top) return false;
        if (lock != text.lock) return false;
        if (isTodo != text.isTodo) return false;
        // id takes part, so the same record before and after insert, with a null id versus an
        // assigned one, compares unequal.
        if (id != null ? !id.equals(text.id) : text.id != null) return false;
        if (title != null ? !title.equals(text.title) : text.title != null) return false;
        if (content != null ? !content.equals(text.content) : text.content != null) return false;
        if (uuid != null ? !uuid.equals(text.uuid) : text.uuid != null) return false;
        if (tag != null ? !tag.equals(text.tag) : text.tag != null) return false;
        if (device != null ? !device.equals(text.device) : text.device != null) return false;
        if (lastContent != null ? !lastContent.equals(text.lastContent) : text.lastContent != null)
            return false;
        if (images != null ? !images.equals(text.images) : text.images != null) return false;
        if (localImages != null ? !localImages.equals(text.localImages) : text.localImages != null)
            return false;
        if (todo != null ? !todo.equals(text.todo) : text.todo != null) return false;
        if (done != null ? !done.equals(text.done) : text.done != null) return false;
        if (audio != null ? !audio.equals(text.audio) : text.audio != null) return false;
        if (localAudio != null ? !localAudio.equals(text.localAudio) : text.localAudio != null)
            return false;
        if (attachment != null ? !attachment.equals(text.attachment) : text.attachment != null)
            return false;
        return localAttachment != null ? localAttachment.equals(text.localAttachment) : text.localAttachment == null;

    }

    public String getAttachment() {
        return this.attachment;
    }

    public String getAudio() {
        return this.audio;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getDayOfMonth() {
        return this.dayOfMonth;
    }

    public boolean getDeleted() {
        return this.deleted;
    }

    public String getDevice() {
        return this.device;
    }

    public String getDone() {
        return this.done;
    }

    public Long getId() {
        return this.id;
    }

    public String getImages() {
        return this.images;
    }

    public boolean getIsSynced() {
        return this.isSynced;
    }

    public boolean getIsTodo() {
        return this.isTodo;
    }

    public String getLastContent() {
        return this.lastContent;
    }

    public String getLocalAttachment() {
        return this.localAttachment;
    }

    public String getLocalAudio() {
        return this.localAudio;
    }

    public String getLocalImages() {
        return this.localImages;
    }

    public boolean getLock() {
        return this.lock;
    }

    public int getMonthOfYear() {
        return this.monthOfYear;
    }

    public int getState() {
        return this.state;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTodo() {
        return this.todo;
    }

    public long getTop() {
        return this.top;
    }

    public int getType() {
        return this.type;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUuid() {
        return this.uuid;
    }

    public int getYear() {
        return this.year;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        // A long is folded to an int by XORing its upper and lower 32 bits: createTime 2^32 + 5
        // gives (2^32 + 5) ^ 1 = 2^32 + 4, and the int cast keeps the low word, 4.
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (isSynced ? 1 : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + dayOfMonth;
        result = 31 * result + monthOfYear;
        result = 31 * result + year;
        result = 31 * result + (device != null ? device.hashCode() : 0);
        result = 31 * result + state;
        result = 31 * result + type;
        result = 31 * result + (lastContent != null ? lastContent.hashCode() : 0);
        result = 31 * result + (int) (top ^ (top >>> 32));
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + (localImages != null ? localImages.hashCode() : 0);
        result = 31 * result + (lock ? 1 : 0);
        result = 31 * result + (todo != null ? todo.hashCode() : 0);
        result = 31 * result + (done != null ? done.hashCode() : 0);
        result = 31 * result + (isTodo ? 1 : 0);
        result = 31 * result + (audio != null ? audio.hashCode() : 0);
        result = 31 * result + (localAudio != null ? localAudio.hashCode() : 0);
        result = 31 * result + (attachment != null ? attachment.hashCode() : 0);
        result = 31 * result + (localAttachment != null ? localAttachment.hashCode() : 0);
        return result;
    }

    /**
     * Setters store the value as given, with no validation. Every field feeds equals and hashCode,
     * so changing one on an object already held as a HashMap key or HashSet element gives it a
     * different hash, and it can no longer be found there.
     */
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIsSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    public void setIsTodo(boolean isTodo) {
        this.isTodo = isTodo;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLocalAttachment(String localAttachment) {
        this.localAttachment = localAttachment;
    }

    public void setLocalAudio(String localAudio) {
        this.localAudio = localAudio;
    }

    public void setLocalImages(String localImages) {
        this.localImages = localImages;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    public void setTop(long top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
