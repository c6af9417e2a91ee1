/*
 * Single entry point, taking a Context, for the action classes that ActionRouter builds by
 * reflection.
 */
package com.brarevio.loginpersonal.ui.personal.actions;

import android.content.Context;

public interface ActionHandler {
    void execute(Context context);
}
