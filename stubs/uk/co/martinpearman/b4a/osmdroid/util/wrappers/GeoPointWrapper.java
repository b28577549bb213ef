// Stand-in for the osmdroid library's GeoPointWrapper (outside code): only the type is used.
package uk.co.martinpearman.b4a.osmdroid.util.wrappers;

public class GeoPointWrapper {
}
