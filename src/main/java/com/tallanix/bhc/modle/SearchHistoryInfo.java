/*
 * Pairs a boxed Long id, which may be null, with a history key string. Unlike the other models it
 * is not Serializable, and its fields are package-private.
 */
package com.tallanix.bhc.modle;

public class SearchHistoryInfo {
    Long id;
    String historyKey;

    public SearchHistoryInfo(Long id, String historyKey) {
        this.id = id;
        this.historyKey = historyKey;
    }

    public SearchHistoryInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryKey() {
        return this.historyKey;
    }

    public void setHistoryKey(String historyKey) {
        this.historyKey = historyKey;
    }
}
