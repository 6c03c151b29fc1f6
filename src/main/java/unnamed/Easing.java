/*
 * Declares a current value, a mapping of an input float to an interpolated float, and a finished
 * flag.
 */
package unnamed;

public interface Easing
{
    float getCurrentValue();

    float getInterpolation(float input);

    boolean isFinished();
}
