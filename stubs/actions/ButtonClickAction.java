// SKELETON G2
package actions;

public class ButtonClickAction {
}
