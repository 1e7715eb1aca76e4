/* Stand-in for the AMap search SDK (com.amap.api:search): one input tip. */
package com.amap.api.services.help;

public class Tip {
    private String poiId, name;

    public String getPoiID() {
        return poiId;
    }

    public String getName() {
        return name;
    }
}
