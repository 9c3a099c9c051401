/*
 * Converts between layouts and their generated binding classes. getLayoutId turns the tag on an
 * inflated root into a layout id, and getDataBinder turns that id and the root view into the
 * binding object. convertBrIdToString turns a binding-variable id back into its name. No method
 * keeps state, and each one answers an unknown input with null or 0 instead of throwing, so
 * callers must check for those results.
 */
package android.databinding;

import com.eldaza.text.R;
import com.eldaza.text.databinding.ActivityAboutBinding;
import com.eldaza.text.databinding.ActivityDetailBinding;
import com.eldaza.text.databinding.ActivityExportImageBinding;
import com.eldaza.text.databinding.ActivityFeedbackBinding;
import com.eldaza.text.databinding.ActivityImageBinding;
import com.eldaza.text.databinding.ActivityLoginBinding;
import com.eldaza.text.databinding.ActivityMainBinding;
import com.eldaza.text.databinding.ActivityNoticeBinding;
import com.eldaza.text.databinding.ActivityPageConfigBinding;
import com.eldaza.text.databinding.ActivityPayBinding;
import com.eldaza.text.databinding.ActivityRecordBinding;
import com.eldaza.text.databinding.FragmentImageBinding;
import com.eldaza.text.databinding.FragmentListBinding;
import com.eldaza.text.databinding.RegisterActivityBinding;
import com.eldaza.text.databinding.ResetPwBinding;
import com.eldaza.text.databinding.SettingBinding;
import com.eldaza.text.databinding.TagBinding;
import com.eldaza.text.databinding.TagListBinding;
import com.eldaza.text.databinding.TestBinding;
import com.eldaza.text.databinding.ThemeBinding;
import com.eldaza.text.databinding.UserBinding;
import com.eldaza.text.databinding.VhDateBinding;
import com.eldaza.text.databinding.VhEndBinding;
import com.eldaza.text.databinding.VhNoticeBinding;
import com.eldaza.text.databinding.VhTagBinding;
import com.eldaza.text.databinding.VhTextBinding;
import com.eldaza.text.databinding.VhText2Binding;
import com.eldaza.text.databinding.VhTodoBinding;
import com.eldaza.text.databinding.VhTodoPreview2Binding;
import com.eldaza.text.databinding.VhTodoPreviewBinding;
import com.eldaza.text.databinding.ViewEdittextBinding;
import com.eldaza.text.databinding.ViewFileBinding;
import com.eldaza.text.databinding.ViewPatternBinding;

/**
 * Maps each layout to its binding class, as the data binding compiler generates it for an app.
 * DataBindingUtil creates one and asks it for the binding of an inflated layout, by layout id or
 * by the "layout/<name>_0" tag on the layout's root.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    /**
     * Holds no fields, so every instance gives the same answers and any number can be created.
     */
    public DataBinderMapper() {
    }

    /**
     * Switches on the layout id and calls the static bind of that layout's binding class with the
     * given root and component. Example: R.layout.vh_text gives VhTextBinding.bind(view,
     * bindingComponent). An id missing from the list, such as a layout without data binding, falls
     * through to null. When adding a layout, add a case here and a matching tag in getLayoutId, or
     * the two methods stop agreeing.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_about:
                return ActivityAboutBinding.bind(view, bindingComponent);
            case R.layout.activity_detail:
                return ActivityDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_export_image:
                return ActivityExportImageBinding.bind(view, bindingComponent);
            case R.layout.activity_feedback:
                return ActivityFeedbackBinding.bind(view, bindingComponent);
            case R.layout.activity_image:
                return ActivityImageBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_notice:
                return ActivityNoticeBinding.bind(view, bindingComponent);
            case R.layout.activity_page_config:
                return ActivityPageConfigBinding.bind(view, bindingComponent);
            case R.layout.activity_pay:
                return ActivityPayBinding.bind(view, bindingComponent);
            case R.layout.activity_record:
                return ActivityRecordBinding.bind(view, bindingComponent);
            // A few binding class names do not follow their layout names: activity_register,
            // activity_reset_pw, activity_setting, activity_tag, activity_tag_list, activity_test,
            // activity_theme and activity_user map to shorter or reordered names. Take the class
            // from this table, not from the layout name.
            case R.layout.activity_register:
                return RegisterActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_reset_pw:
                return ResetPwBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return SettingBinding.bind(view, bindingComponent);
            case R.layout.activity_tag:
                return TagBinding.bind(view, bindingComponent);
            case R.layout.activity_tag_list:
                return TagListBinding.bind(view, bindingComponent);
            case R.layout.activity_test:
                return TestBinding.bind(view, bindingComponent);
            case R.layout.activity_theme:
                return ThemeBinding.bind(view, bindingComponent);
            case R.layout.activity_user:
                return UserBinding.bind(view, bindingComponent);
            case R.layout.fragment_image:
                return FragmentImageBinding.bind(view, bindingComponent);
            case R.layout.fragment_list:
                return FragmentListBinding.bind(view, bindingComponent);
            case R.layout.vh_date:
                return VhDateBinding.bind(view, bindingComponent);
            case R.layout.vh_end:
                return VhEndBinding.bind(view, bindingComponent);
            case R.layout.vh_notice:
                return VhNoticeBinding.bind(view, bindingComponent);
            case R.layout.vh_tag:
                return VhTagBinding.bind(view, bindingComponent);
            case R.layout.vh_text:
                return VhTextBinding.bind(view, bindingComponent);
            case R.layout.vh_text_2:
                return VhText2Binding.bind(view, bindingComponent);
            case R.layout.vh_todo:
                return VhTodoBinding.bind(view, bindingComponent);
            case R.layout.vh_todo_preview:
                return VhTodoPreviewBinding.bind(view, bindingComponent);
            case R.layout.vh_todo_preview_2:
                return VhTodoPreview2Binding.bind(view, bindingComponent);
            case R.layout.view_edittext:
                return ViewEdittextBinding.bind(view, bindingComponent);
            case R.layout.view_file:
                return ViewFileBinding.bind(view, bindingComponent);
            case R.layout.view_pattern:
                return ViewPatternBinding.bind(view, bindingComponent);
        }
        // A null result tells the caller this layout has no binding here.
        return null;
    }

    /**
     * Returns null for every layout id, because each binding here is built from a single root
     * view.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout has a <merge> root, so none binds to several views.
        return null;
    }

    /**
     * Matches the whole tag string exactly, so similar names cannot collide. Example:
     * "layout/vh_text_2_0" gives R.layout.vh_text_2, while "layout/vh_text_0" gives
     * R.layout.vh_text. The layout name sits between "layout/" and the trailing "_0".
     */
    int getLayoutId(String tag) {
        // Needs this check because a Java switch on a null String throws NullPointerException; a
        // view without a tag ends here with 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_detail_0":
                return R.layout.activity_detail;
            case "layout/activity_export_image_0":
                return R.layout.activity_export_image;
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
            case "layout/activity_image_0":
                return R.layout.activity_image;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_notice_0":
                return R.layout.activity_notice;
            case "layout/activity_page_config_0":
                return R.layout.activity_page_config;
            case "layout/activity_pay_0":
                return R.layout.activity_pay;
            case "layout/activity_record_0":
                return R.layout.activity_record;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_reset_pw_0":
                return R.layout.activity_reset_pw;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_tag_0":
                return R.layout.activity_tag;
            case "layout/activity_tag_list_0":
                return R.layout.activity_tag_list;
            case "layout/activity_test_0":
                return R.layout.activity_test;
            case "layout/activity_theme_0":
                return R.layout.activity_theme;
            case "layout/activity_user_0":
                return R.layout.activity_user;
            case "layout/fragment_image_0":
                return R.layout.fragment_image;
            case "layout/fragment_list_0":
                return R.layout.fragment_list;
            case "layout/vh_date_0":
                return R.layout.vh_date;
            case "layout/vh_end_0":
                return R.layout.vh_end;
            case "layout/vh_notice_0":
                return R.layout.vh_notice;
            case "layout/vh_tag_0":
                return R.layout.vh_tag;
            case "layout/vh_text_0":
                return R.layout.vh_text;
            case "layout/vh_text_2_0":
                return R.layout.vh_text_2;
            case "layout/vh_todo_0":
                return R.layout.vh_todo;
            case "layout/vh_todo_preview_0":
                return R.layout.vh_todo_preview;
            case "layout/vh_todo_preview_2_0":
                return R.layout.vh_todo_preview_2;
            case "layout/view_edittext_0":
                return R.layout.view_edittext;
            case "layout/view_file_0":
                return R.layout.view_file;
            case "layout/view_pattern_0":
                return R.layout.view_pattern;
        }
        // 0 is never a valid resource id, so it marks a tag that names none of these layouts.
        return 0;
    }

    /**
     * Rejects out-of-range ids before indexing the array, so they give null instead of an
     * ArrayIndexOutOfBoundsException. Example: 0 gives "_all", 1 gives "activity", and -1 or 2
     * give null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Being a nested class, its array is only built the first time convertBrIdToString reads it.
     * The array order must match the numeric BR ids.
     */
    private static class InnerBrLookup {
        // indexed by the com.eldaza.text.BR ids
        static String[] sKeys = new String[]{"_all", "activity"};
    }
}
