// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent, not the vendor's code: a link
// with a quote.
package com.facebook.share.model;

import android.content.Intent;
import android.net.Uri;

public class ShareLinkContent extends ShareContent {

    private final Uri contentUrl;
    private final String quote;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        quote = builder.quote;
    }

    /**
     * putInto exists only in this stub; the Facebook SDK's ShareLinkContent has no such method.
     */
    @Override
    public void putInto(Intent intent) {
        intent.putExtra("link", String.valueOf(contentUrl));
        intent.putExtra("quote", quote);
    }

    public static class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
