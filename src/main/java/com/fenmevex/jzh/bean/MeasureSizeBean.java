/*
 * Pairs a cell's text with a colour key, set through the two-argument constructor or through the
 * no-argument one and the setters.
 */
package com.fenmevex.jzh.bean;

/**
 * One cell of the size table in MeasureSizeDialog. Built on the client, not parsed.
 */
public class MeasureSizeBean {

    public String text;
    /**
     * "white" or "else": the background of the cell.
     */
    public String color;

    public MeasureSizeBean() {
    }

    /**
     * Stores both values as given; a color other than the two listed keys is not rejected here.
     */
    public MeasureSizeBean(String text, String color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
