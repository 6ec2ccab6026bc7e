/*
 * Holds one ad identifier, which Gson maps to the JSON field idquangcao and the getter returns
 * unchanged.
 */
package com.RenroLin.BasicsArduino.data;

public class AdItem {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idquangcao")
    private String adId;
    public AdItem(String TrangThai, String TrangDangHT, String idquangcao) {
        this.adId = idquangcao;
    }
    public String getAdId() {
        return adId;
    }
}
