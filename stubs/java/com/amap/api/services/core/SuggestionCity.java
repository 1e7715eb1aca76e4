/* Stand-in for the AMap search SDK (com.amap.api:search): a city suggested for a keyword search. */
package com.amap.api.services.core;

public class SuggestionCity {
}
