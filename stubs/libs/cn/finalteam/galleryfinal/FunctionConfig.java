// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.FunctionConfig (library not served here).
package cn.finalteam.galleryfinal;

/**
 * Options of one pick. The stand-in only honours the maximum number of images; editing, cropping,
 * rotating and preview are left to the system picker or camera, so those setters change nothing.
 */
public class FunctionConfig {
    final int mutiSelectMaxSize;

    private FunctionConfig(int mutiSelectMaxSize) {
        this.mutiSelectMaxSize = mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 1;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(mutiSelectMaxSize);
        }
    }
}
