// Stand-in for DBFlow's BaseModel under its shrunk name, because DBFlow is not served: the base
// class of the app's row objects (ui/personal/db/*DbModel).
package com.raizlabs.android.dbflow.e;

public abstract class c_2 implements i {
}
