/*
 * A plain mutable holder with public fields and no checks.
 */
package adconfig;

/**
 * One placement's network ids in load order, and whether they are shuffled.
 */
public class PlacementConfig {
	public int[] order;
	public boolean shuffle;
}
