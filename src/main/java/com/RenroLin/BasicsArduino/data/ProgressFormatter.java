package com.RenroLin.BasicsArduino.data;

import java.util.Locale;

public final class ProgressFormatter {

    /**
     * Divides bytes by 1048576 and prints two decimals with a dot separator: 1572864 gives
     * "1.50Mb".
     */
    private static String formatMb(long size) {
        // định dạng số thập phân
        // ham % (double).2f =2 số sau đấu phẩy
        // mb = 1024 * 1024;
        return String.format(Locale.ENGLISH, "%.2fMb", size / 1048576.0);
    }
    // lấy kích thước của hai tham số (currentBytes, totalBytes) và trả về một chuỗi định dạng cho hai giá trị này
    public static String formatSizeRange(long currentBytes, long totalBytes) {
        return formatMb(currentBytes) + "/" + formatMb(totalBytes);
    }
}
