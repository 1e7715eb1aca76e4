/* Stand-in for the AMap search SDK (com.amap.api:search): an input tips request. */
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public String getCity() {
        return city;
    }
}
