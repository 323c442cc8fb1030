/*
 * Wraps AppCompatEditText so pasting can be turned off through the canPaste styled attribute,
 * which defaults to true. When the flag is false, paste and paste-as-plain-text menu items are
 * refused with a toast. On MIUI, long-click is also tied to the flag when the version name's last
 * character is a digit above 7 or is not a digit at all.
 */
package com.meldavel.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.meldavel.library.R;
import com.meldavel.library.http.RomUtils;

public class PasteEditText extends AppCompatEditText {

    private boolean mCanPaste;

    public PasteEditText(Context context) {
        this(context, null);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle attribute so the view keeps normal EditText styling
        // when no explicit style is given.
        this(context, attrs, R.attr.editTextStyle);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyPasteEditText);
        mCanPaste = a.getBoolean(R.styleable.MyPasteEditText_canPaste, true);
        a.recycle();

        RomUtils romUtils = RomUtils.getInstance();
        boolean isMiui = romUtils.isMiui();
        String versionName = romUtils.getSystemProperty("ro.miui.ui.version.name");

        if(isMiui && !TextUtils.isEmpty(versionName)){
            //只取 miui 版本名的最后一位数字
            int version = str2Int(versionName.substring(versionName.length() - 1));
            if (version < 0 || version > 7) {
                setLongClickable(mCanPaste);
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && !mCanPaste){
            Toast.makeText(getContext(), "不允许粘贴操作.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Returns -1 instead of throwing on anything Integer.parseInt rejects, so the caller's version
     * < 0 branch covers unparsable names.
     */
    private int str2Int(String str){
        int result = -1;
        try{
            result = Integer.parseInt(str);
        } catch (Exception ignored){}

        return result;
    }

    boolean canPaste() {
        return mCanPaste;
    }

    boolean canCopy() {
        return true;
    }

    boolean canCut() {
        return true;
    }

    boolean canSelectAllText() {
        return true;
    }

    boolean canSelectText() {
        return true;
    }

    boolean textCanBeSelected() {
        return true;
    }
}
