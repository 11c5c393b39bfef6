package com.selvonix.library.share;

/**
 * What ShareUtil shares: a web link with title, description and image, to the platform of the
 * share type (0 QQ, 1 Qzone, 2 WeChat chat, 3 WeChat moments, 4 Weibo).
 */
public class ShareInfo {

    String title;
    String description;
    String webUrl;
    /**
     * 0, which is QQ, when setShareType is not called; a value outside 0 to 4 makes ShareUtil
     * throw.
     */
    int shareType;
    String imageUrl;
    ShareListener shareListener;

    /**
     * Private so instances come only from Builder.
     */
    private ShareInfo() {
    }

    public static class Builder {

        /**
         * Builder fills one instance and build returns it, so a setter called later changes a
         * ShareInfo already built.
         */
        private final ShareInfo info = new ShareInfo();

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            info.description = description;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            info.webUrl = webUrl;
            return this;
        }

        public Builder setShareType(int shareType) {
            info.shareType = shareType;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            info.imageUrl = imageUrl;
            return this;
        }

        public Builder setShareListener(ShareListener shareListener) {
            info.shareListener = shareListener;
            return this;
        }

        public ShareInfo build() {
            return info;
        }
    }

}
