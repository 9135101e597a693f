// SKELETON G2
package glue;

public class ActionHandler {
}
