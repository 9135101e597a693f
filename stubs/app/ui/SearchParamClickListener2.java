// SKELETON G2
package app.ui;

public class SearchParamClickListener2 {
}
