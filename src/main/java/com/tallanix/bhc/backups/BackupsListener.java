/*
 * Base for backup listeners; holds the tag BackupsTask uses as the listener's map key.
 */
package com.tallanix.bhc.backups;

import com.tallanix.bhc.download.ProgressListener;

public abstract class BackupsListener<T> implements ProgressListener<T> {

    public final Object tag;

    public BackupsListener(Object tag) {
        this.tag = tag;
    }


}
