package com.RenroLin.BasicsArduino.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.RenroLin.BasicsArduino.R;

import java.util.ArrayList;
import java.util.HashMap;

// kế thừa từ lớp base expandblelistadapter sử dụng để hiển thị dữ liệu huogngs dẫn theo dạng mở rộng
public class GuideExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;// ngữ cảnh
    private ArrayList<String> groups;// phần tử nhóm view cha
    /**
     * Each group name must be a key in childrenByGroup. For a missing key get returns null, and
     * the child methods then throw.
     */
    private HashMap<String, ArrayList<GuideEntry>> childrenByGroup;// phần tử nhóm view con

    // khởi tạo
    public GuideExpandableAdapter(Context context, ArrayList<String> groups, HashMap<String, ArrayList<GuideEntry>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    // trả về view con tại vị trí group và child
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    // trả về vị trí của vị trí con
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions within a group.
        return childPosition;
    }

    @Override
    // trả về một view đại diện cho nhóm view tại vị trí group và child
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Always inflates a new row, so the recycled view argument is not reused.
        LayoutInflater inflater = LayoutInflater.from(context);// khởi tạo đối tượng
        // layouts
        @SuppressLint("ViewHolder") View listItem = inflater.inflate(R.layout.dongchild, viewGroup, false);
        // ánh xạ textview từ layout
        TextView childName = listItem.findViewById(R.id.tenchild);
        childName.setText(childrenByGroup.get(groups.get(groupPosition)).get(childPosition).getName());
        return listItem;
    }

    @Override
    // trả về số lượng nhóm con trong nhóm cha
    public int getChildrenCount(int groupPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    // trả về view cha
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    // trả về số lượng nhóm cha
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    // trả về vị trí của nhóm cha
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    // trả về view đại diện cho nhóm
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Like child rows, each group row is inflated anew on every call.
        LayoutInflater inflater = LayoutInflater.from(context);
        // ánh xạ layout
        @SuppressLint("ViewHolder") View groupRow = inflater.inflate(R.layout.donggroup, viewGroup, false);
        TextView heading = groupRow.findViewById(R.id.tengroup);
        // thiết lập thông tin hiển thị trên textview
        heading.setText(groups.get(groupPosition));
        return groupRow;
    }

    @Override
    // thuộc tính có id ổn định (stable)
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data changes, so they are not stable.
        return false;
    }

    @Override
    // xác định xem một nhóm con trong một nhóm cha có thể bấm chọn được hay không
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child-click listener.
        return true;
    }

}
