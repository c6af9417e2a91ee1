// Stand-in for zxinglibrary's scan settings (com.yzq.zxinglibrary, not served by any registry
// here; the app names its classes by their shrunk names).
package com.yzq.zxinglibrary.a;

public class a_2 {
    private boolean fullScreenScan = true;

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }
}
