// Stand-in for the Baidu Map SDK's search suggestions (a native SDK that this JVM host cannot load): only the field
// this app reads.
package com.baidu.mapapi.search.sug;

public class SuggestionResult {
    public static class SuggestionInfo {
        /** The suggested place name. */
        public String key;
    }
}
