package com.cynofen.model;

import java.util.ArrayList;

/**
 * The server's answer to category.php: status, message and one page of categories.
 */
public class BeanCategory {
    private String status;
    private String message;
    public ArrayList<Detail> details = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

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
