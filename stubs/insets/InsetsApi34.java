// Stand-in for a Material internal: back-gesture inset handling on API 34.
package insets;

public class InsetsApi34 extends InsetsApi33 {
}
