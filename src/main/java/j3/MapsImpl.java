/*
 * Empty package-private link between Maps and MapBuilders that adds no members.
 */
package j3;

class MapsImpl extends MapBuilders {
}
