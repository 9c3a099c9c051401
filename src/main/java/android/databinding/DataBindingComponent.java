package android.databinding;

/**
 * The component the data binding compiler generates for an app. This app's layouts use no
 * binding adapters with instance methods, so it declares none.
 */
public interface DataBindingComponent {
}
