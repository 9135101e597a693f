// SKELETON G2
package app.widget;

public class ViewModelFactory {
}
