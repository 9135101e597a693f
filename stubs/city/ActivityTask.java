// Stand-in for the androidx ActivityResultCallback (shrunk).
package city;

public interface ActivityTask {
    void onActivityResult(Object result);
}
