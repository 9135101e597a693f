// SKELETON G2
package app.text;

public class TextViewHelper {
}
