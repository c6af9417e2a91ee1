// Stand-in for zxinglibrary's scanning screen contract (com.yzq.zxinglibrary, not served here):
// the screen gives its viewfinder, handler, camera and settings, and receives the decoded result
// and the torch state.
package com.yzq.zxinglibrary.android;

import android.os.Handler;

import com.google.zxing.Result;
import com.yzq.zxinglibrary.view.ViewfinderView;

public interface c_2 {
    ViewfinderView i();

    Handler j();

    com.yzq.zxinglibrary.b.c_2 k();

    com.yzq.zxinglibrary.a.a_2 l();

    /** A decoded code. */
    void a(Result result);

    /** Torch state: 8 off, 16 on. */
    void c(int lightStatus);
}
