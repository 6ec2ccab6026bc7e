package com.RenroLin.BasicsArduino.data;

import java.io.Serializable;

// được sử dụng để đại diện cho một bài học trong ứng dụng
// implement Serializable để chuyển đổi thành một dạng đối tượng dưới dạng dữ liệu
public class LessonItem implements Serializable {
    private String title;
    private String fileId;

    // Hàm khởi tạo để tạo ra một đối tượng LessonItem với các thuộc tính
    public LessonItem(int id, String title, String fileId, String name) {
        this.title = title;
        this.fileId = fileId;
    }

    // các phương thức để lấy giá trị của các thuộc tính và lấy đường dẫn tệp tin của bài học
    public String getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }
}
