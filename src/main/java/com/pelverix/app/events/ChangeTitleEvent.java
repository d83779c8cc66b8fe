/*
 * Pairs a Bundle with a ToolBarStyle in one mutable event object; the no-argument constructor
 * leaves both null until the setters fill them.
 */
package com.pelverix.app.events;

import android.os.Bundle;

import com.pelverix.app.enums.ToolBarStyle;

public class ChangeTitleEvent {

    private Bundle bundle;

    private ToolBarStyle toolBarStyle;


    public ChangeTitleEvent() {
    }

    public ChangeTitleEvent(Bundle bundle, ToolBarStyle toolBarStyle) {
        this.bundle = bundle;
        this.toolBarStyle = toolBarStyle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public ToolBarStyle getToolBarStyle() {
        return toolBarStyle;
    }

    public void setToolBarStyle(ToolBarStyle toolBarStyle) {
        this.toolBarStyle = toolBarStyle;
    }
}
