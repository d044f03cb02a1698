package com.sellarix.nt.pojo;

/**
 * A named solid colour; the code is a "#rrggbb" string.
 */
public class Color {
    private String color_name;
    private String color_code;

    public Color(String color_name, String color_code) {
        this.color_name = color_name;
        this.color_code = color_code;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getColor_code() {
        return color_code;
    }
}
