package com.tallanix.bhc.modle;

import java.io.Serializable;

/**
 * A local image path for the picture viewer; travels in an Intent.
 */
public class ShowImageInfo implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
