// SKELETON G1
package emojistate;

public class FixedState {
}
