/*
 * Holds a pair of float anchor fractions that the cluster renderer gets from getStyle.
 */
package cn.lanlarex.map.cluster;

public class AnchorPoint {
    public float x;
    public float y;

    public AnchorPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
