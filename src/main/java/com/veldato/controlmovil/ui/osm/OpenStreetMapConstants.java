package com.veldato.controlmovil.ui.osm;

/**
 * Shared constants of the map screens. The presentation screens implement it but use none of
 * its constants, so it declares none.
 */
public interface OpenStreetMapConstants {
}
