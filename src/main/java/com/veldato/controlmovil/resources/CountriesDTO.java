package com.veldato.controlmovil.resources;

/**
 * One row of the Countries table, with the country name in the language CountriesDAO picked.
 */
public class CountriesDTO {
    private int id;
    private String numeric;
    private String lcode;
    private String scode;
    private String mcc;
    private String coin;
    private String prefix;
    private String name;

    public CountriesDTO(int id, String numeric, String lcode, String scode, String mcc, String coin, String prefix, String name) {
        this.id = id;
        this.numeric = numeric;
        this.lcode = lcode;
        this.scode = scode;
        this.mcc = mcc;
        this.coin = coin;
        this.prefix = prefix;
        this.name = name;
    }

    /** The lower-case two-letter ISO code, e.g. "es". */
    public String getScode() {
        return scode;
    }

    /** The currency symbol, e.g. "€". */
    public String getCoin() {
        return coin;
    }

    /** The international dialling prefix without "+", e.g. "34". */
    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }
}
