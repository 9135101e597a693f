// SKELETON G2
package app.map.api;

public class MapDelegateProxy {
}
