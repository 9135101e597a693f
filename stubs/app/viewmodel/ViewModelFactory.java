// SKELETON G2
package app.viewmodel;

public class ViewModelFactory {
}
