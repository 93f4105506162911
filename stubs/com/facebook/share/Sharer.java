// Stand-in for the Facebook SDK's com.facebook.share.Sharer, not the vendor's code: only the result type
// of a share.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
