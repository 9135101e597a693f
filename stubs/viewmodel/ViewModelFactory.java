// SKELETON G2
package viewmodel;

public class ViewModelFactory {
}
