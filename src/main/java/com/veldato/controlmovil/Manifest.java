package com.veldato.controlmovil;

public final class Manifest {
    public static final class permission {
        /**
         * The application ID followed by the C2D_MESSAGE permission suffix.
         */
        public static final String C2D_MESSAGE = "com.veldato.controlmovil.georegister.buss.permission.C2D_MESSAGE";
    }
}
