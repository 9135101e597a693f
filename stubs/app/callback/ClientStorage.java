// Stand-in for a Firebase installations storage object handed to its provider.
package app.callback;

public class ClientStorage {
}
