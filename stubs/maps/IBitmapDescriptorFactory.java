// Stand-in for the maps SDK IBitmapDescriptorFactoryDelegate: the remote side that makes marker bitmaps.
package maps;

public interface IBitmapDescriptorFactory {
}
