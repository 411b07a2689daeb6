/*
 * Holds one recipe's fields as the database reads set them. Nothing is computed here: each getter
 * returns what its setter last stored, or null or false before that.
 */
package com.renlevo.healthysaladrecipes.models;

/**
 * One recipe row of the items table; the id stays the text that the database returns.
 */
public class ItemModel {
    /**
     * Kept as text, so callers look recipes up and compare ids as strings such as "2".
     */
    private String id;
    private String title;
    private String description;
    private String ingredients;
    private boolean favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
