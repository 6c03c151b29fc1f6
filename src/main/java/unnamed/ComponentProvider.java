/*
 * Anything that can hand out the app's FiberComponent.
 */
package unnamed;

public interface ComponentProvider {
    FiberComponent component();
}
