// SKELETON G2
package channels;

public class ChannelDefaults {
}
