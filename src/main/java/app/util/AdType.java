/*
 * Names four ad formats as enum constants, in declaration order.
 */
package app.util;

public enum AdType {
    adaptiveBaner,
    adaptiveBaner150,
    largeBanner,
    mediumRectangle
}
