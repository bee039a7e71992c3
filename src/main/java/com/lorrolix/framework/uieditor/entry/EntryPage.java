/*
 * Groups child entries into a page read by Gson, with the children under elems and the full-size
 * flags under fullW and fullH.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EntryPage extends EntryBase {
    /**
     * Starts as an empty list so addChild works before any setChildren call. After
     * setChildren(null), addChild throws NullPointerException.
     */
    @SerializedName("elems")
    List<EntryBase> children = new ArrayList<>(3);

    /**
     * The primitive flags read as false when their key is absent, while transform stays null, so
     * its absence can be told apart.
     */
    @SerializedName("fullW")
    private boolean fullWidth;
    @SerializedName("fullH")
    private boolean fullHeight;
    @SerializedName("transform")
    private Boolean transform;

    public void addChild(EntryBase child) {
        getChildren().add(child);
    }

    public List<EntryBase> getChildren() {
        return children;
    }

    public void setChildren(List<EntryBase> children) {
        this.children = children;
    }

    public boolean getFullWidth() {
        return fullWidth;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public boolean getFullHeight() {
        return fullHeight;
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    public Boolean getTransform() {
        return transform;
    }

    public void setTransform(Boolean transform) {
        this.transform = transform;
    }
}
