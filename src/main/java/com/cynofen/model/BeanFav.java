/*
 * Realm model with one field, the image URL; DataManager queries and deletes favourites by it.
 */
package com.cynofen.model;

import io.realm.RealmObject;

/**
 * A favourite GIF, kept by Realm under its image URL.
 */
public class BeanFav extends RealmObject {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
