/*
 * Empty intermediate class that Ordering extends to inherit Comparison.
 */
package ordering;

class OrderingImpl extends OrderingBase {
}
