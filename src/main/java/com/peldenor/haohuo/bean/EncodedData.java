package com.peldenor.haohuo.bean;

/**
 * List reply whose results hold the encrypted JSON array as text.
 */
public class EncodedData {
    private String results;

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
