package com.tallanix.bhc.task;

/**
 * Work queue of the transfer pools; it holds PriorityRunnables and hands out the first by their
 * order.
 */
public class PriorityBlockingQueue<E> extends java.util.concurrent.PriorityBlockingQueue<E> {
}
