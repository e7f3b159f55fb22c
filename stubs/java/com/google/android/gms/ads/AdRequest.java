// Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here): keeps what the
// request is built from.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    private final String contentUrl;
    private final List<String> keywords;

    private AdRequest(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.keywords = new ArrayList<>(builder.keywords);
    }

    public static final class Builder {
        private String contentUrl;
        private final List<String> keywords = new ArrayList<>();

        /** Content URL of the request. */
        public Builder setContentUrl(String contentUrl) {
            // No check here, unlike Google's builder, which rejects a null, empty or overlong URL.
            this.contentUrl = contentUrl;
            return this;
        }

        /** Adds a keyword. */
        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
