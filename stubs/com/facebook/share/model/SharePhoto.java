// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhoto, not the vendor's code: one picture.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {

    final Bitmap bitmap;

    private SharePhoto(Builder builder) {
        bitmap = builder.bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
