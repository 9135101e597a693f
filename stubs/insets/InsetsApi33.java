// Stand-in for a Material internal: back-gesture inset handling on API 33.
package insets;

public class InsetsApi33 {
}
