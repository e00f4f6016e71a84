/*
 * Extends the common status and message with the category list; each Detail holds an id, a name
 * and an image URL, which the home grid reads.
 */
package com.cynofen.model;

import java.util.ArrayList;

/**
 * The server's answer to category.php: status, message and one page of categories.
 */
public class BeanCategory extends BeanSplash {
    public ArrayList<Detail> details = new ArrayList<>();

    public static class Detail {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
