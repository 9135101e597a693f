// SKELETON G2
package configtasks;

public class SettingsUpdate {
}
