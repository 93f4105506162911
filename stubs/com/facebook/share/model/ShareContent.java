// Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent, not the vendor's code: what a
// ShareDialog shows.
package com.facebook.share.model;

import android.content.Intent;

public abstract class ShareContent {

    /** Stand-in only: puts the content into the share Intent. */
    public abstract void putInto(Intent intent);
}
