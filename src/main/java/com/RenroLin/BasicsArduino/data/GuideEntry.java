package com.RenroLin.BasicsArduino.data;

// đại diện cho một bài viết hướng dẫn (guide)
public class GuideEntry {

    // bài viết hướng dẫn
    private int id;// id
    private String name;// tên

    // constructors để tạo đối tượng GuideEntry
    public GuideEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }

    // lấy giá trị cho các thuộc tính id và name của đối tượng GuideEntry
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
