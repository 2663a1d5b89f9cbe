package com.tallanix.bhc.modle;

import java.io.Serializable;

/**
 * Base of the list row models.
 */
public class BaseItem implements Serializable {
}
