/*
 * Base class of CallUtils; its notificationRoaming method does nothing.
 */
package com.veldato.controlmovil.active.utils;

public class CallUtilsBASE {
    public static void notificationRoaming() {

    }
}
