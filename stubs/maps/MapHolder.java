// Stand-in for a Material internal: the parent whose size a full-size button takes.
package maps;

public interface MapHolder {
    int getWidth();

    int getHeight();
}
