package com.zendavel.agency.model;

/**
 * A pick in the brand selector: brand, series (name) and model (car, cardesc). content is the
 * text a list row shows; tag, when set, is a label such as "不限车系".
 */
public class BrandModel extends BaseModel {
    private String brand;
    private String name;
    private String car;
    private String cardesc;
    private String content;
    /**
     * Unlike the other fields, tag has no accessors and is read and written directly.
     */
    public String tag;

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getCardesc() {
        return cardesc;
    }

    public void setCardesc(String cardesc) {
        this.cardesc = cardesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
