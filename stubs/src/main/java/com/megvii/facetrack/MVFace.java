// Stand-in for megvii face tracking (com.megvii.facetrack, a closed SDK no registry serves): one
// tracked frame: the face image as JPEG bytes and where the face is, or why it was not taken.
package com.megvii.facetrack;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class MVFace {
    private final String errorMessage;
    private final List<byte[]> originalFace = new ArrayList<>();
    private final FaceRect faceRect = new FaceRect();

    MVFace(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    MVFace(byte[] jpeg, RectF rect) {
        this.errorMessage = null;
        originalFace.add(jpeg);
        faceRect.faceRectFs.add(rect);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<byte[]> getOriginalFace() {
        return originalFace;
    }

    public FaceRect getFaceRect() {
        return faceRect;
    }

    public static class FaceRect {
        final List<RectF> faceRectFs = new ArrayList<>();

        public List<RectF> getFaceRectFs() {
            return faceRectFs;
        }
    }
}
