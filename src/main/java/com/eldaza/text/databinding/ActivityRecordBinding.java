/*
 * Holds direct references to the record editor's views under a LinearLayout root: the title and
 * content fields, the to-do and done lists, the tag and attachment rows, the count and creation
 * texts, the markdown texts and a horizontal toolbar of image buttons. The constructor finds all
 * 33 views through mapBindings, using the slot table built in the static block. setVariable
 * accepts BR.activity and passes it to setActivity. No dirty bit drives any view update, so
 * executeBindings only takes and clears the flags.
 */
package com.eldaza.text.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaza.text.BR;
import com.eldaza.text.R;
import com.eldaza.text.record.RecordActivity;
import com.eldaza.text.view.UnRecyclerView;
import com.google.android.flexbox.FlexboxLayout;

public class ActivityRecordBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each of the 33 ids gets its own slot from 1 to 33, and slot 0 is the root. Adding a view
     * means giving it the next free slot and raising the array size passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ivLock, 3);
        sViewsWithIds.put(R.id.etTitle, 4);
        sViewsWithIds.put(R.id.vgTodo, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.doneRecyclerView, 7);
        sViewsWithIds.put(R.id.lineDone, 8);
        sViewsWithIds.put(R.id.etContent, 9);
        sViewsWithIds.put(R.id.flexLayout, 10);
        sViewsWithIds.put(R.id.attachmentFlexLayout, 11);
        sViewsWithIds.put(R.id.hsvTag, 12);
        sViewsWithIds.put(R.id.llTag, 13);
        sViewsWithIds.put(R.id.tvCount, 14);
        sViewsWithIds.put(R.id.tvCreate, 15);
        sViewsWithIds.put(R.id.tvMDHint, 16);
        sViewsWithIds.put(R.id.hsvTool, 17);
        sViewsWithIds.put(R.id.toolContainer, 18);
        sViewsWithIds.put(R.id.ibAdd, 19);
        sViewsWithIds.put(R.id.ibUndo, 20);
        sViewsWithIds.put(R.id.ibRedo, 21);
        sViewsWithIds.put(R.id.ibTab, 22);
        sViewsWithIds.put(R.id.ibTime, 23);
        sViewsWithIds.put(R.id.ibHead, 24);
        sViewsWithIds.put(R.id.ibList1, 25);
        sViewsWithIds.put(R.id.ibList2, 26);
        sViewsWithIds.put(R.id.ibTask, 27);
        sViewsWithIds.put(R.id.ibBold, 28);
        sViewsWithIds.put(R.id.ibLine, 29);
        sViewsWithIds.put(R.id.ibQuota, 30);
        sViewsWithIds.put(R.id.ibDelete, 31);
        sViewsWithIds.put(R.id.ibTag, 32);
        sViewsWithIds.put(R.id.tvMD, 33);
    }
	private RecordActivity recordActivity;
    // bit flags of pending rebinds
    private long mDirtyFlags = -1L;
    // views
    public final AppBarLayout appBar;
    /**
     * The attachmentContainer field is cast from the slot of R.id.attachmentFlexLayout but is
     * typed LinearLayout, so the view in the layout must be a LinearLayout.
     */
    public final LinearLayout attachmentContainer;
    public final UnRecyclerView doneRecyclerView;
    public final EditText contentEdit;
    public final EditText titleEdit;
    public final FlexboxLayout flexLayout;
    public final HorizontalScrollView tagScrollView;
    public final HorizontalScrollView toolScrollView;
    public final ImageButton addButton;
    public final ImageButton boldButton;
    public final ImageButton deleteButton;
    public final ImageButton headButton;
    public final ImageButton lineButton;
    public final ImageButton list1Button;
    public final ImageButton list2Button;
    public final ImageButton quotaButton;
    public final ImageButton redoButton;
    public final ImageButton tabButton;
    public final ImageButton tagButton;
    public final ImageButton taskButton;
    public final ImageButton timeButton;
    public final ImageButton undoButton;
    public final ImageView lockImage;
    public final View doneLine;
    public final LinearLayout tagContainer;
    private final LinearLayout mboundView0;
    public final UnRecyclerView todoRecyclerView;
    public final LinearLayout toolContainer;
    public final Toolbar toolbar;
    public final TextView countText;
    public final TextView createText;
    public final TextView markdownText;
    public final TextView markdownHintText;
    public final LinearLayout todoContainer;

    public ActivityRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 34 slots, one for each id plus the root. A slot whose view is absent from the
        // inflated layout comes back null, and the field holding it stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.attachmentContainer = (LinearLayout) bindings[11];
        this.doneRecyclerView = (UnRecyclerView) bindings[7];
        this.contentEdit = (EditText) bindings[9];
        this.titleEdit = (EditText) bindings[4];
        this.flexLayout = (FlexboxLayout) bindings[10];
        this.tagScrollView = (HorizontalScrollView) bindings[12];
        this.toolScrollView = (HorizontalScrollView) bindings[17];
        // The image buttons in the tool row are assigned in alphabetical order here, while their
        // slots 19 to 32 follow the order in the static table.
        this.addButton = (ImageButton) bindings[19];
        this.boldButton = (ImageButton) bindings[28];
        this.deleteButton = (ImageButton) bindings[31];
        this.headButton = (ImageButton) bindings[24];
        this.lineButton = (ImageButton) bindings[29];
        this.list1Button = (ImageButton) bindings[25];
        this.list2Button = (ImageButton) bindings[26];
        this.quotaButton = (ImageButton) bindings[30];
        this.redoButton = (ImageButton) bindings[21];
        this.tabButton = (ImageButton) bindings[22];
        this.tagButton = (ImageButton) bindings[32];
        this.taskButton = (ImageButton) bindings[27];
        this.timeButton = (ImageButton) bindings[23];
        this.undoButton = (ImageButton) bindings[20];
        this.lockImage = (ImageView) bindings[3];
        this.doneLine = (View) bindings[8];
        this.tagContainer = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is the only view placed by tag, so it is the only one whose tag is cleared.
        this.mboundView0.setTag(null);
        this.todoRecyclerView = (UnRecyclerView) bindings[6];
        this.toolContainer = (LinearLayout) bindings[18];
        this.toolbar = (Toolbar) bindings[2];
        this.countText = (TextView) bindings[14];
        this.createText = (TextView) bindings[15];
        this.markdownText = (TextView) bindings[33];
        this.markdownHintText = (TextView) bindings[16];
        this.todoContainer = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation here sets bit 0x2, and no other bit is ever set by this
                // binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setActivity(RecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // No view depends on the flags, so this pass only resets them under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
	public static ActivityRecordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A second bind on the same root throws, because the constructor has already cleared this
        // tag.
        if (!"layout/activity_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecordBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // A value that is not a RecordActivity throws ClassCastException. The method returns
            // true only for this id and false for any other.
            case BR.activity:
                setActivity((RecordActivity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
