// Stand-in for TakePhoto's TakePhotoOptions (com.jph.takephoto 4.1.0, not served). Image rotation
// is not corrected: the file stays as written, with its EXIF orientation.
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean withOwnGallery;

    /** True picks through the system gallery (ACTION_PICK), false through ACTION_GET_CONTENT. */
    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
