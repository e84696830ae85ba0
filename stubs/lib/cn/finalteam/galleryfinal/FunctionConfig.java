// Stand-in for GalleryFinal's FunctionConfig: the pick options; PickPhotoActivity honours the max count.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.Collection;

public class FunctionConfig {
    /**
     * Only maxSize is ever read here; these switches and the selected list are ignored, unlike
     * GalleryFinal, which enables those features and pre-ticks selected photos.
     */
    boolean enableCamera, enableEdit, enableCrop, enableRotate, cropSquare, enablePreview;
    Collection<PhotoInfo> selected;
    int maxSize;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCamera(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        public Builder setSelected(Collection<PhotoInfo> selected) {
            config.selected = selected;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            config.cropSquare = cropSquare;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
