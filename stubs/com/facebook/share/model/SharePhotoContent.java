// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent, not the vendor's code:
// pictures to post.
package com.facebook.share.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        photos = builder.photos;
    }

    /** The share Intent carries the size of each picture ("photos": "WxH", ...). */
    @Override
    public void putInto(Intent intent) {
        ArrayList<String> sizes = new ArrayList<>();
        for (SharePhoto photo : photos) {
            sizes.add(photo.bitmap.getWidth() + "x" + photo.bitmap.getHeight());
        }
        intent.putStringArrayListExtra("photos", sizes);
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
