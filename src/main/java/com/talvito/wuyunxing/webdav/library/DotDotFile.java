package com.talvito.wuyunxing.webdav.library;

/**
 * The ".." entry of a listing.
 */
public class DotDotFile extends DotFile {
    @Override
    public String getName() {
        return "..";
    }
}
