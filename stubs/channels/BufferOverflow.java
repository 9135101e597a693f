// SKELETON G1
package channels;

public class BufferOverflow {
}
