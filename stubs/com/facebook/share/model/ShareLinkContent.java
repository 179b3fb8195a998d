// Stand-in for the Facebook share SDK's ShareLinkContent (com.facebook.share.model); Facebook is a
// sign-in service that can't be had here.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Extends only Object here, whereas the Facebook SDK's ShareLinkContent extends ShareContent.
 */
public class ShareLinkContent {
    private final String quote;
    private final ShareHashtag shareHashtag;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        quote = builder.quote;
        shareHashtag = builder.shareHashtag;
        contentUrl = builder.contentUrl;
    }

    public String getQuote() {
        return quote;
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private String quote;
        private ShareHashtag shareHashtag;
        private Uri contentUrl;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
