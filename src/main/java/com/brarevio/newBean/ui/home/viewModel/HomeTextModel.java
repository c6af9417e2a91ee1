/*
 * Holds a title string that is exposed through a getter only, with no setter.
 */
package com.brarevio.newBean.ui.home.viewModel;

public class HomeTextModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
