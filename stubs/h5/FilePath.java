// Stand-in for a DataStore preferences key (shrunk): keys compare by identity.
package h5;

public final class FilePath {
}
