// Stand-in for a shrunk Compose animation internal (a vectorized animation spec).
package app.anim;

public interface VectorSpec {
    long getDuration(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);

    boolean isInfinite();

    AnimVector getValue(long playTime, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);

    AnimVector getVelocity(long playTime, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);

    AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);
}
