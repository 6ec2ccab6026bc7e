package com.RenroLin.BasicsArduino.data;

public class AdItem {

    @c.c.c.x.a_2
    @c.c.c.x.c_2("idquangcao")
    private String adId;
    /**
     * Only the third argument is stored, and the first two are ignored.
     */
    public AdItem(String TrangThai, String TrangDangHT, String idquangcao) {
        this.adId = idquangcao;
    }
    public String getAdId() {
        return adId;
    }
}
