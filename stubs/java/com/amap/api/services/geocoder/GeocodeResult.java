/* Stand-in for the AMap search SDK (com.amap.api:search): a forward geocode answer (never asked for here). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
