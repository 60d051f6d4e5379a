// Stand-in for InputtipsQuery (AMap search SDK): the typed text and city to suggest places for.
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword == null ? "" : keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
