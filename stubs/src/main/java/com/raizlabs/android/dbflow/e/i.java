// Stand-in for DBFlow's Model interface under its shrunk name, because DBFlow is not served: the
// mark of a row object that a table adapter (e.j) reads and writes.
package com.raizlabs.android.dbflow.e;

public interface i {
}
