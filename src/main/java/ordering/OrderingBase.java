/*
 * Empty link in the chain Comparison → OrderingBase → OrderingImpl → Ordering.
 */
package ordering;

class OrderingBase extends Comparison {
}
