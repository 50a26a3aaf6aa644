/*
 * Contract for handing a Runnable to whatever thread the implementation runs it on.
 */
package com.dalrenix.community.view;

public interface PostExecutionThread {
    public void post(Runnable r);
}
