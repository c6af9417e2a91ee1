package cn.lanlarex.map.cluster;

import android.view.View;

/**
 * 自定义聚合样式工具类
 */
public interface ClusterRender {
    /**
     * 根据聚合数量动态的在地图上绘制View
     */
    View getClusterView(Cluster cluster);

    /**
     *
     * 根据聚合数量返回图标的对其点坐标
     * 如果每一个聚合点的对其点都不相同 则在此根据数量进行区分即可
     */
    AnchorPoint getStyle(int clusterCount);

}
