package com.veldato.controlmovil.ui.osm;

/**
 * Shared constants of the map screens.
 */
public interface OpenStreetMapConstants {
}
