// SKELETON G2
package app.json;

public class EncoderConfig {
}
