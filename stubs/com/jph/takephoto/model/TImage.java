// Stand-in for TakePhoto's TImage (com.jph.takephoto 4.1.0, not served): one taken image. The
// stand-in compresses nothing, so the compress path is the original path.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return originalPath;
    }
}
