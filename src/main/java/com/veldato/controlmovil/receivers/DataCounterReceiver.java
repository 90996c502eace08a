package com.veldato.controlmovil.receivers;

/**
 * Empty subclass; all behaviour comes from DataCounterReceiverBASE's onReceive.
 */
public class DataCounterReceiver extends DataCounterReceiverBASE {}
