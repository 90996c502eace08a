/*
 * Declares an empty public class that holds no members or behavior.
 */
package com.veldato.controlmovil.active.utils;

public class MessagingUtilsBASE {
}
