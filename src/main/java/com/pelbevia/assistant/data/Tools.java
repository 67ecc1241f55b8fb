package com.pelbevia.assistant.data;

/**
 * One list row: a name and its description.
 */
public class Tools {
    private String name;
    private String description;

    public Tools(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
