package ud;

/**
 * Hex text of bytes, as the server writes its MD5 sums.
 */
public final class HexUtils {

    private HexUtils() {
    }

    /** Two lowercase hex digits per byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
