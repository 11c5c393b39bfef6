/*
 * Serializable holder that wraps a single fans response item. The static ofItem factory builds and
 * fills an entry in one expression by chaining the setter.
 */
package com.selvonix.playearn.module.mine.fans.pojo;

import com.selvonix.playearn.bean.response.ResponseDataMineFans;

import java.io.Serializable;

public class MineFansDetailEntry implements Serializable {

    private ResponseDataMineFans.FansItem item;

    public ResponseDataMineFans.FansItem getItem() {
        return item;
    }

    /**
     * Returns this rather than void, so creation and assignment can be chained as ofItem does.
     */
    public MineFansDetailEntry setItem(ResponseDataMineFans.FansItem item) {
        this.item = item;
        return this;
    }

    public static MineFansDetailEntry ofItem(ResponseDataMineFans.FansItem fansItem){
        return new MineFansDetailEntry().setItem(fansItem);
    }


}
