// Stand-in for the androidx Room open callback (shrunk): nothing to do when a database opens.
package androidx.recyclerview.widget;

public class y_2 {
    public void s(sqlite.DbConnection connection) {
    }
}
