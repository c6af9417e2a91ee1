// Stand-in for megvii face tracking (com.megvii.facetrack, a closed SDK no registry serves):
// tracking settings.
package com.megvii.facetrack;

public class FaceTrackOption {
    final boolean enableAutoStop;
    final FaceQualityOption qualityOption;

    private FaceTrackOption(Builder builder) {
        this.enableAutoStop = builder.enableAutoStop;
        this.qualityOption = builder.qualityOption != null ? builder.qualityOption : new FaceQualityOption();
    }

    public static class Builder {
        private boolean enableAutoStop = true;
        private FaceQualityOption qualityOption;

        public Builder setEnableAutoStop(boolean enableAutoStop) {
            this.enableAutoStop = enableAutoStop;
            return this;
        }

        public Builder setQualityOption(FaceQualityOption qualityOption) {
            this.qualityOption = qualityOption;
            return this;
        }

        public FaceTrackOption build() {
            return new FaceTrackOption(this);
        }
    }
}
