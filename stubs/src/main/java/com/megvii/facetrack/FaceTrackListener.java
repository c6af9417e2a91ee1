// Stand-in for megvii face tracking (com.megvii.facetrack, a closed SDK no registry serves).
package com.megvii.facetrack;

public interface FaceTrackListener {
    void onTrackCompleted(MVFace face);
}
