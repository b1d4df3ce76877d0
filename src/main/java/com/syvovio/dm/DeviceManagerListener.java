/*
 * Callback interface whose one method receives a DeviceManagerEvent object.
 */
package com.syvovio.dm;

/**
 * 侦听由DeviceManager产生的事件
 */
public interface DeviceManagerListener {
    void onEvent(DeviceManagerEvent evt);
}
