package com.veldato.controlmovil.active.utils;

public class UrlServer {
    
    /**
     * Base of every web service URL built here, returned without a trailing slash. The system
     * property "controlmovil.url" points it at another host (e.g. a local stand-in server).
     */
    public static String getUrl() {
        return System.getProperty("controlmovil.url", "https://ws4.server.example");
    }
}
