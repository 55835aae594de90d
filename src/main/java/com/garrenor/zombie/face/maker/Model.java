package com.garrenor.zombie.face.maker;

/**
 * One row of the font list.
 */
public class Model {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
