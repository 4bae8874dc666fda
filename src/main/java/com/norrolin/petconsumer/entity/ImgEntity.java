/*
 * Serializable holder of one imgs string; ProductEntity keeps a list of these.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class ImgEntity implements Serializable {
    private String imgs;

    public String getImgs() {
        return imgs;
    }
}
