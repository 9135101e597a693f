// SKELETON G2
package app.callback;

public class ClientStorage {
}
