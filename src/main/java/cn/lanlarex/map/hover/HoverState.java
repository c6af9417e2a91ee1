/*
 * Three panel positions, each turned into a top offset by multiplying a fraction by the
 * container's measured height: FILL uses topFill, HOVER uses topHover and CLOSE uses 1, the bottom
 * edge. Without a container every state gives 0.
 */
package cn.lanlarex.map.hover;

public enum HoverState {
    FILL {
        @Override
        public int getTop(HoverView fragment) {
            return getTopByScale(fragment, fragment.getTopFill());
        }
    },
    HOVER {
        @Override
        public int getTop(HoverView fragment) {
            return getTopByScale(fragment, fragment.getTopHover());
        }
    },
    CLOSE {
        @Override
        public int getTop(HoverView fragment) {
            return getTopByScale(fragment, 1f);
        }
    };

    public abstract int getTop(HoverView fragment);

    private static int getTopByScale(HoverView fragment, float p) {
        if (fragment.getContainer() != null) {
            return (int) (p * fragment.getContainer().getMeasuredHeight());
        }
        return 0;
    }
}
