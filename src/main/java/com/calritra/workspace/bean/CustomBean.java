package com.calritra.workspace.bean;

/**
 * A banner page showing one drawable.
 */
public class CustomBean {

    public int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
