package com.selvonix.library.share;

/**
 * Told the result of a share. Returning false leaves it to ShareUtil to tell the user.
 */
public class ShareListener {

    public static final int SHARE_SUCCESS = 0;
    public static final int SHARE_FAILED = 1;
    public static final int SHARE_CANCEL = 2;

    /**
     * Override to handle the result; return true to stop ShareUtil's toast.
     */
    public boolean onResult(ShareInfo shareInfo, int shareResult) {
        return false;
    }

}
