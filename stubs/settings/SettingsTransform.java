// SKELETON G2
package settings;

public class SettingsTransform {
}
