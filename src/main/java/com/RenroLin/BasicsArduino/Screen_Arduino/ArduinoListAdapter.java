package com.RenroLin.BasicsArduino.Screen_Arduino;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenroLin.BasicsArduino.R;
import com.RenroLin.BasicsArduino.data.AdGate;
import com.RenroLin.BasicsArduino.data.LessonItem;
import com.liuting.sliderlayout.SliderLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows one mixed list: an Integer item is the image slider, a String is a section header and a
 * LessonItem is a clickable lesson row. Any other item type has no row layout.
 */
public class ArduinoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Intent intent;
    private List<Object> items;
    private List<Object> allItems;
    private Context context;
    private String screenName;
    // bang ki tu a
    private char[] aAccents = new char[]{'à', 'á', 'ạ', 'ả', 'ã', 'â', 'ầ', 'ấ', 'ậ', 'ẩ', 'ẫ', 'ă', 'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ'};
    // bang ki tu e
    private char[] eAccents = new char[]{'ê', 'ề', 'ế', 'ệ', 'ể', 'ễ', 'è', 'é', 'ẹ', 'ẻ', 'ẽ'};
    // bang ki tu i
    private char[] iAccents = new char[]{'ì', 'í', 'ị', 'ỉ', 'ĩ'};
    // bang ki tu o
    private char[] oAccents = new char[]{'ò', 'ó', 'ọ', 'ỏ', 'õ', 'ô', 'ồ', 'ố', 'ộ', 'ổ', 'ỗ', 'ơ', 'ờ', 'ớ', 'ợ', 'ở', 'ỡ'};
    // bang ki tu u
    private char[] uAccents = new char[]{'ù', 'ú', 'ụ', 'ủ', 'ũ', 'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ'};
    // bang ki tu y
    private char[] yAccents = new char[]{'ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ'};
    // bang ki tu d
    private char[] dStrokeAccents = new char[]{'đ'};

    // ham khoi tao
    public ArduinoListAdapter(Context context, List<Object> items,String screenName) {
        // items is the same list object the caller passed in, so filter() changes the caller's
        // list too. allItems keeps a copy of the contents at construction and is used to restore
        // them.
        this.items = items;
        this.context = context;
        this.screenName=screenName;
        // khoi tao mang chua tat ca cac items
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    /**
     * Lowercases value and maps each Vietnamese accented vowel and đ to its base letter, so a
     * search matches with or without accents. Example: "Đèn LED" becomes "den led". Characters
     * outside the tables are kept as they are.
     */
    private String removeAccents(String value) {
        String result = value.toLowerCase();
        // voi moi ki tu trong duyet qua cac bang ki tu dau
        for (int i = 0; i < result.length(); i++) {
            // ki tu hien tai trong tu khoa
            char ch = result.charAt(i);
            // kiem tra ki tu trong aAccents
            for (char accent : aAccents) {
                // neu co thi thay the bang ki tu tuong ung va break
                if (accent == ch) {
                    // replace swaps every occurrence of ch in the whole string, so later positions
                    // holding the same letter are already plain when the loop reaches them. The
                    // tables share no characters, so at most one table matches each ch.
                    result = result.replace(ch, 'a');
                    break;
                }
            }
            // tuong tu kiem tra ki tu trong dStrokeAccents
            for (char accent : dStrokeAccents) {
                if (accent == ch) {
                    result = result.replace(ch, 'd');
                    break;
                }
            }
            // tiep tuc kiem tra den khi xong
            for (char accent : eAccents) {
                if (accent == ch) {
                    result = result.replace(ch, 'e');
                    break;
                }
            }
            for (char accent : iAccents) {
                if (accent == ch) {
                    result = result.replace(ch, 'i');
                    break;
                }
            }

            for (char accent : oAccents) {
                if (accent == ch) {
                    result = result.replace(ch, 'o');
                    break;
                }
            }

            for (char accent : uAccents) {
                if (accent == ch) {
                    result = result.replace(ch, 'u');
                    break;
                }
            }

            for (char accent : yAccents) {
                if (accent == ch) {
                    result = result.replace(ch, 'y');
                    break;
                }
            }
        }
        //tra ve result
        return result;
    }


    @Override
    public int getItemCount() {
        // Đếm số lượng phần tử trong mảng items
        return items.size();
    }

    //  lọc các phần tử trong mảng items dựa trên từ khóa được cho
    public void filter(String text) {
        // Chuyển đổi từ khóa về chữ thường và xóa dấu
        text = text.toLowerCase(Locale.getDefault());
        // The keyword and each title go through the same lowercasing and accent removal, so
        // contains compares like with like.
        text = removeAccents(text);

        // Xóa toàn bộ các phần từ từ mảng items
        items.clear();

        // Nếu từ khóa không có kí tự thì thêm toàn bộ phần tử từ mảng all items vào mảng items.
        if (text.length() == 0) {
            // An empty keyword restores every item, headers and slider included, in their original
            // order.
            items.addAll(allItems);
        } else { // ngược lại
            // Duyệt qua toàn bộ các phần tử trong mảng allItem
            for (int i = 0; i < allItems.size(); i++) {
                // Nếu phần tử là LessonItem và tiêu đề của nó chứa từ khóa được cho thì thêm vào mảng items
                if ((allItems.get(i) instanceof LessonItem) && removeAccents(((LessonItem) allItems.get(i)).getTitle().toLowerCase(Locale.getDefault())).contains(text)) {
                    // While a keyword is set only LessonItem rows can match, so headers and the
                    // slider are left out of the result.
                    items.add(allItems.get(i));
                }
            }
        }

        // Gọi phương thức notifyDataSetChanged() để cập nhật hiển thị dựa trên kết quả lọc.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Kiểm tra xem phần tử trong mảng items là số nguyên integer đại diện cho một slider
        if (items.get(position) instanceof Integer) {
            // These codes must match the cases in the view-holder factory below: 0 slider, 1
            // lesson, 2 header.
            return 0;
        } else if (items.get(position) instanceof String) {
            return 2;//Nếu phần tử là số string đại diện cho một tiêu đề
        } else if (items.get(position) instanceof LessonItem) {
            return 1;//Nếu phần tử là đối tượng LessonItem thì đại diện cho bài học và trả về 1
        }
        // -1 has no case in the factory, so it returns null for such an item.
        return -1; // Các phần tử khác không rõ định dạng.
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Đoạn mã dưới đây được sử dụng để tạo và trả về đối tượng RecyclerView.ViewHolder
        View view;
        LayoutInflater inflater = LayoutInflater.from(context); // context được khởi tạo từ Constructor
        switch (viewType) {
            case 0://Nếu viewtype =0 đây là sliderholder
                view = inflater.inflate(R.layout.layout_viewflip, parent, false);
                return new SliderHolder(view);
            case 1: //Nếu viewtype =1 đây là ItemLessonHolder
                view = inflater.inflate(R.layout.itemreviewhockanji, parent, false);
                return new ItemHolder(view);
            case 2:
                view = inflater.inflate(R.layout.layout_header, parent, false);
                return new HeaderHolder(view);
        }

        return null;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // đoạn mã này dùng để gán dữ liệu từ mảng items vào các view tương ứng trong ViewHolder
        // kiểu viewtype của position để xác định loại views đoạn mã áp dụng
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                SliderHolder sliderHolder = (SliderHolder) holder;
                // gán dữ liệu
                ProgressDialog loadingDialog = new ProgressDialog(context);
                // Each bind restarts the slider at picture 0 and gives it a fresh image list and a
                // new loading dialog.
                sliderHolder.slider.setPictureIndex(0);
                List<Object> imageList = new ArrayList<>();
                // The Integer stored in items only marks the slider slot. Its value is not read,
                // and the nine drawables are fixed.
                imageList.add(R.drawable.v1);
                imageList.add(R.drawable.v2);
                imageList.add(R.drawable.v3);
                imageList.add(R.drawable.v4);
                imageList.add(R.drawable.v5);
                imageList.add(R.drawable.v6);
                imageList.add(R.drawable.v7);
                imageList.add(R.drawable.v8);
                imageList.add(R.drawable.v9);

                sliderHolder.slider.setList(imageList);
                sliderHolder.slider.setLoadingDialog(loadingDialog);
                break;
            case 1:
                // nếu là lesson thì gán các thông tin Item
                // tạo biến lesson để lưu đối tượng Lessonitem tại vị trí position
                ItemHolder itemHolder = (ItemHolder) holder;
                // The cast holds because view type 1 is returned only for a LessonItem.
                LessonItem lesson = (LessonItem) items.get(position);
                // sai du lieu len tren man hinh
                itemHolder.titleView.setText(lesson.getTitle());
                break;
            case 2:
                // gan item
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Header items are Strings, so toString gives the text itself.
                String title = items.get(position).toString();
                headerHolder.titleView.setText(title);
                break;
        }

    }


    public class SliderHolder extends RecyclerView.ViewHolder {
        SliderLayout slider;

        SliderHolder(View itemView) {
            super(itemView);
            slider = itemView.findViewById(R.id.main_layout_jingdong);

        }
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        ItemHolder(View itemView) {
            super(itemView);
            // ánh xạ data lên view
            titleView = itemView.findViewById(R.id.tieude);

            // Đặt sự kiện cho itemview
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lay vi tri cua class lay ra du lieu position
                    int position = getAdapterPosition();
                    // Only lesson rows get this listener, so the item at this position is expected
                    // to be a LessonItem.
                    LessonItem lesson = (LessonItem) items.get(position);

                    // chon man hinh chi tiet theo ten man hinh goi den
                    if (screenName.equals("Screen_ArduinoBasics") || screenName.equals("Screen_ArduinoGuide")){
                        // The target screen depends on screenName. The Intent is kept in a field
                        // so that the ad callback below can start it later.
                        intent = new Intent(context, Screen_NDWebviewArduinoBasics.class);
                        intent.putExtra("tieude", lesson.getTitle());
                        intent.putExtra("idfile", lesson.getFileId());
                    }
                    if (screenName.equals("Screen_ArduinoFunction")){
                        intent = new Intent(context, Screen_NDWebviewArduinoFunction.class);
                        intent.putExtra("tieude", lesson.getTitle());
                        intent.putExtra("idfile", lesson.getTitle());
                    }
                    if (screenName.equals("Screen_ArduinoProgramming"))
                    {
                        intent = new Intent(context, Screen_NDWebviewArduinoProgramming.class);
                        intent.putExtra("tieude", lesson.getTitle());
                        intent.putExtra("idfile", lesson.getFileId());
                    }
                    // NEW_TASK lets startActivity run when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The lesson opens only from onAdClosed. That is called after a shown ad
                    // closes, or at once when no ad is shown.
                    AdGate.getInstance().showAd(context, new AdGate.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        HeaderHolder(View itemView) {
            super(itemView);
            // ánh xạ data lên view
            titleView = itemView.findViewById(R.id.header_id);

        }
    }
}
