// SKELETON G2
package app.map;

public class IntentDispatchTask {
}
