/*
 * Extends DataProvider with one accessor returning the ScatterData it holds.
 */
package unnamed;

public interface ScatterDataProvider extends DataProvider {
    ScatterData getScatterData();
}
