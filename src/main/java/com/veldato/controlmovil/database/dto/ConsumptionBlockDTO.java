/*
 * A plain holder for nine values that are set once in the constructor and then read or replaced
 * through paired getters and setters. Nothing is checked or derived, so any int and any String,
 * null included, comes back exactly as it was stored. The fields have no access modifier, so
 * classes in the same package can read and write them directly without going through the
 * accessors.
 */
package com.veldato.controlmovil.database.dto;

public class ConsumptionBlockDTO {
    /**
     * Package-private, like every field here, so a direct write from the same package skips the
     * setters.
     */
    int iconHeader, iconBody;
    String title, titleOne, titleTwo, bonusTotal;
    /**
     * A plain int with no range check, so values below zero or above 100 are kept as given.
     */
    int percentageBlock;
    int service;
    String types;

    /**
     * The order of the parameters matters: titleOne and titleTwo are both Strings, so passing them
     * swapped still compiles and just swaps the two values.
     */
    public ConsumptionBlockDTO(int iconHeader, int iconBody, String title, String titleOne, String titleTwo, String bonusTotal, int percentageBlock, int service, String types) {
        this.iconHeader = iconHeader;
        this.iconBody = iconBody;
        this.title = title;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.bonusTotal = bonusTotal;
        this.percentageBlock = percentageBlock;
        this.service = service;
        this.types = types;
    }

    public int getIconHeader() {
        return iconHeader;
    }

    public void setIconHeader(int iconHeader) {
        this.iconHeader = iconHeader;
    }

    public int getIconBody() {
        return iconBody;
    }

    public void setIconBody(int iconBody) {
        this.iconBody = iconBody;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleOne() {
        return titleOne;
    }

    public void setTitleOne(String titleOne) {
        this.titleOne = titleOne;
    }

    public String getTitleTwo() {
        return titleTwo;
    }

    public void setTitleTwo(String titleTwo) {
        this.titleTwo = titleTwo;
    }

    public String getBonusTotal() {
        return bonusTotal;
    }

    public void setBonusTotal(String bonusTotal) {
        this.bonusTotal = bonusTotal;
    }

    public int getPercentageBlock() {
        return percentageBlock;
    }

    public void setPercentageBlock(int percentageBlock) {
        this.percentageBlock = percentageBlock;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
