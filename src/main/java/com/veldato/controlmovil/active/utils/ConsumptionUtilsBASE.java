/*
 * Empty base class of ConsumptionUtils, declaring no members.
 */
package com.veldato.controlmovil.active.utils;

public class ConsumptionUtilsBASE {

}
