// Stand-in for megvii face tracking (com.megvii.facetrack, a closed SDK no registry serves):
// the limits a tracked face must meet before it is handed on.
package com.megvii.facetrack;

public class FaceQualityOption {
    int faceMin;
    float pitch, roll, yaw, quality;
    int brightMin = 0, brightMax = 255, brightStd;
    boolean mono, glass, darkGlass, closeEye;

    public void setFaceMin(int faceMin) { this.faceMin = faceMin; }
    public void setPitch(float pitch) { this.pitch = pitch; }
    public void setRoll(float roll) { this.roll = roll; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public void setBrightMin(int brightMin) { this.brightMin = brightMin; }
    public void setBrightMax(int brightMax) { this.brightMax = brightMax; }
    public void setBrightStd(int brightStd) { this.brightStd = brightStd; }
    public void setQuality(float quality) { this.quality = quality; }
    public void setMono(boolean mono) { this.mono = mono; }
    public void setGlass(boolean glass) { this.glass = glass; }
    public void setDarkGlass(boolean darkGlass) { this.darkGlass = darkGlass; }
    public void setCloseEye(boolean closeEye) { this.closeEye = closeEye; }
}
