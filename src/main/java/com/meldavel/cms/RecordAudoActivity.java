/*
 * Screen where the user dictates or types a note and sends it back to the calling screen. onCreate
 * requests permissions and then wires a RecordAudoUtils helper, the top bar, the two icons and a
 * text watcher. Tapping the mic saves the current text, and each recognition callback rebuilds the
 * field from that saved text. The right top-bar button returns the trimmed text; back and the left
 * button close without a result.
 */
package com.meldavel.cms;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.cms.business.util.RecordAudoUtils;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.framework.util.PermissionUtil;
import com.meldavel.library.view.TopBar;

public class RecordAudoActivity extends FragmentActivityBase implements TextWatcher, View.OnClickListener, RecordAudoUtils.onSpeekEndListener, TopBar.OnTopBarClickListener {

    private EditText mContent;
    private TextView mTextViewSize;
    /**
     * Limit used by the remaining-characters counter; afterTextChanged writes "/100" literally, so
     * both must change together.
     */
    private int mNum = 100;
    private RecordAudoUtils mRecordAudoUtils;
    /**
     * Text captured when the mic is tapped, used as the prefix for recognized speech.
     */
    private String mBeforContent;
    private PermissionUtil mPermissionUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audo);
        checkPermission();
        init();
    }

    private void init() {
        mRecordAudoUtils = new RecordAudoUtils();
        mRecordAudoUtils.init(this);
        mRecordAudoUtils.setListener(this);
        TopBar tbarRecodrAudo = (TopBar) findViewById(R.id.tbar_record_audo);
        tbarRecodrAudo.setOnTopBarClickListener(this);

        mContent = (EditText) findViewById(R.id.et_record_audo_context);
        mTextViewSize = (TextView) findViewById(R.id.tv_content_size);

        RelativeLayout rllytContent = (RelativeLayout) findViewById(R.id.rllyt_content);
        // Makes the content box square: its height is set to the screen width in pixels, so a
        // 1080-pixel-wide display gives a 1080-pixel-high box. The cast requires the box's parent
        // to be a LinearLayout.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) rllytContent.getLayoutParams();
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = width;
        rllytContent.setLayoutParams(p);

        findViewById(R.id.iv_speek_icon).setOnClickListener(this);
        findViewById(R.id.iv_record_audo_clear).setOnClickListener(this);
        mContent.addTextChangedListener(this);
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        if (mPermissionUtils == null) {
            mPermissionUtils = new PermissionUtil(RecordAudoActivity.this);
        }
        // Only onNoSupport reacts, by showing the settings hint dialog; onResult does nothing.
        mPermissionUtils.setOnRequestPermissionsResultListener(new PermissionUtil.OnRequestPermissionsResultListener() {
            @Override
            public void onResult(Boolean result) {
            }

            @Override
            public void onNoSupport() {
                showCheckPermissionAlerDialog("该功能需要录音权限");
            }
        });
        // Asks for both storage and microphone access in one request.
        mPermissionUtils.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }


    /**
     * 显示权限提示窗口
     *
     * @param s 提示内容
     */
    private void showCheckPermissionAlerDialog(String s) {

        AlertDialogFragment checkPermissionFragmentDialog = new AlertDialogFragment.Builder(RecordAudoActivity.this)
                .setPositiveText("设置")
                .setNegativeText("知道了")
                .setCancelable(true).build();
        // The message is the given reason followed by fixed instructions for enabling the
        // permission in system settings.
        checkPermissionFragmentDialog.showAlert(getSupportFragmentManager(), "permission-dialog",
                s + ", 请点击: 设置 -> 权限管理 -> 打开所需权限.");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        String s = mContent.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("result", s);
        // Callers must check for result code 666 and read the "result" extra.
        setResult(666, intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Acting only on ACTION_DOWN makes one press finish once instead of on both down and
            // up. No result is set, so the caller sees a cancelled result.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speek_icon:
                // Snapshot before listening, so speech is appended to the existing text.
                mBeforContent = mContent.getText().toString();
                mRecordAudoUtils.startListening();
                break;
            case R.id.iv_record_audo_clear:
                // Setting null empties the field, which fires afterTextChanged and resets the
                // counter to 100/100.
                mContent.setText(null);
                mRecordAudoUtils.clearResults();
                break;
        }
    }

    @Override
    public void onSpeekListenetr(String str) {
        // Each callback rebuilds from the snapshot, e.g. snapshot "Note: " plus "buy milk" gives
        // "Note: buy milk"; edits typed after the tap are overwritten.
        mContent.setText(mBeforContent + str);
        // 光标移到最后
        mContent.setSelection(mContent.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in init.
        mRecordAudoUtils.destroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 剩余可输入字数
        int size = mNum - s.length();
        // Nothing caps the input here, so 30 characters shows 70/100 and 120 shows -20/100.
        mTextViewSize.setText(size + "/100");

    }
}
