package com.tallanix.bhc.modle;

/**
 * A cloud reply that is parsed and not read further.
 */
public class CloudResponseInfo {
}
