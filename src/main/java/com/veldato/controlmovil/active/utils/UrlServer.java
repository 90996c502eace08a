package com.veldato.controlmovil.active.utils;

public class UrlServer {
    
    /**
     * Base of every web service URL built here, returned without a trailing slash.
     */
    public static String getUrl() {
        return "https://ws4.server.example";
    }
}
