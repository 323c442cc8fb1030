/*
 * Binds each CustomFileBean row of the file list: the file name, a check marker that follows the
 * bean's checked flag, and a cover image loaded through Glide. parseFile picks the cover from the
 * name's extension. It returns either a drawable resource id for a type icon or, for image files,
 * the File itself, so pictures preview themselves.
 */
package com.netease.nim.uikit.common.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.CustomFileBean;

import java.io.File;
import java.util.List;

public class CustomFileAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CustomFileBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    String[] fileFormat1 = new String[]{".txt", ".png", ".doc", ".docx", ".bmp", ".jpg", ".png", ".svg", ".rm", ".rmvb", ".wmv", ".avi", ".3gp", ".amv", ".dmv", ".flv"};
    String[] fileFormat2 = new String[]{".doc", ".docx"};
    String[] fileFormat3 = new String[]{".bmp", ".jpg", ".png", ".svg"};
    String[] fileFormat4 = new String[]{".rm", ".rmvb", ".wmv", ".avi", ".3gp", ".amv", ".dmv", ".flv"};
    String[] fileFormat5 = new String[]{".rm", ".rmvb"};

    /**
     * Rows inflate layout_custom_file_item, and data may be null.
     */
    public CustomFileAdapter(@Nullable List<CustomFileBean> data) {
        super(R.layout.layout_custom_file_item, data);
    }

    @Override
    protected void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseViewHolder helper, CustomFileBean item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        if (item.getFile().getName().endsWith("")) {
            Glide.with(getContext()).load(parseFile(item.getFile())).into(imageView);
        }
        // The check background is NimUIKit.checkedRes when the bean is checked and ic_uncheck
        // otherwise, so rebinding after a toggle redraws the marker.
        helper.setText(R.id.tv_fileName, item.getFile().getName()).setBackgroundResource(R.id.iv_check, item.isChecked() ? NimUIKit.checkedRes : R.drawable.ic_uncheck);
    }


    /**
     * Tests case-sensitive suffixes in a fixed order: .txt, .pdf, Word, image, then everything
     * else. For example, "notes.docx" gives the Word icon and "a.jpg" gives the File, while
     * "A.JPG" or a name with no extension falls through to the unknown icon.
     */
    private Object parseFile(File file) {
        String name = file.getName();
        if (name.endsWith(fileFormat1[0])) {
            return R.drawable.file_ic_session_txt;
        } else if (name.endsWith(".pdf")) {
            return R.drawable.file_ic_session_pdf;
        }
        for (int i = 0; i < fileFormat2.length; i++) {
            if (name.endsWith(fileFormat2[i])) {
                return R.drawable.file_ic_session_word;
            }
        }

        for (int i = 0; i < fileFormat3.length; i++) {
            if (name.endsWith(fileFormat3[i])) {
                // Returning the File lets Glide decode the picture as its own thumbnail.
                return file;
            }
        }

        for (int i = 0; i < fileFormat4.length; i++) {
            if (name.endsWith(fileFormat4[i])) {
                return R.drawable.file_ic_session_unknow;
            }
        }

        return R.drawable.file_ic_session_unknow;
    }
}
